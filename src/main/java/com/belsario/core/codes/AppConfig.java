package com.belsario.core.codes;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用运行期的全局状态（单例）
 */
public final class AppConfig {

	private static AppConfig instance;

	/** 按名称登记的已打开页面（如 "logic" 主页面） */
	public final ActivityMap dialogHelper = new ActivityMap();
	/** 数据已变动，返回列表时需要刷新 */
	public boolean online = false;
	/** 调试模式，初值取 com.belsario.mhscdxjcxy.AppConfig.debug */
	public boolean debugMode = com.belsario.mhscdxjcxy.AppConfig.debug;
	/** 待标为已读的邮件 id 与待删除的邮件 id */
	public List<String> names = new ArrayList<String>();
	public List<String> ids = new ArrayList<String>();
	/** 后台服务（新邮件轮询）的 Intent */
	public Intent intent;
	public Notification notification;
	public NotificationManager notificationManager;
	public int notifyCount = 0;
	/** 字号等级 */
	public int sizeLevel = 0;

	private boolean ready = false;
	private boolean selected = false;

	private AppConfig() {
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getLevel() {
		return sizeLevel;
	}

	/** 服务约定的 strKey */
	public String getUrl() {
		return UserInfo.SIGN_KEY;
	}

	/**
	 * 按名称保存打开的页面
	 */
	public static final class ActivityMap {
		private final Map<String, Activity> pages = new HashMap<String, Activity>();

		public synchronized void put(String name, Activity activity) {
			pages.put(name, activity);
		}

		public synchronized void remove(String name) {
			pages.remove(name);
		}

		public synchronized Activity get(String name) {
			return pages.get(name);
		}

		public Activity getActivity(String name) {
			return get(name);
		}

		public Activity find(String name) {
			return get(name);
		}
	}
}
