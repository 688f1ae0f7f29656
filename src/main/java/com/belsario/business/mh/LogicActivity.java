package com.belsario.business.mh;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.loading.model.AppTypeInfo;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 门户主页面：底部四个标签（首页、应用中心、我的门户、更多），各页面以子Activity方式嵌入
 */
public class LogicActivity extends ActivityGroup implements View.OnClickListener {
	static final int TAB_HOME = 0, TAB_APPCENTER = 1, TAB_PORTAL = 2, TAB_MORE = 3;
	private static final int[] TAB_IDS = { R.id.tv_tab_item_home_page, R.id.tv_tab_item_app_center,
			R.id.tv_tab_item_my_portal, R.id.tv_tab_item_more };
	// 各标签页按类名加载：前四个为默认的四个标签，其后为门户的底部入口可另指定的旧版首页、应用中心、我的门户
	private static final String[] PAGES = { "com.belsario.business.mh.homepage_m.view.M_HomePageAty",
			"com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter",
			"com.belsario.business.mh.myportal.view.New_MyportalPage", "com.belsario.business.mh.more.view.MorePage",
			"com.belsario.business.mh.homepage.view.HomePageLogicActivity",
			"com.belsario.business.mh.appcenter.view.AppCenterPage", "com.belsario.business.mh.myportal.view.MyPortalPage_new" };

	/** 加载页取得的业务类型应答：其底部入口依次占据各标签，BottomTypeID 为页面类名、BottomTypeName 为标签名 */
	public static AppTypeInfo appTypeInfo;

	private final String[] tabPages = Arrays.copyOf(PAGES, TAB_IDS.length);

	private FrameLayout container;
	private TextView unreadView;
	private int currentTab = -1;
	private BroadcastReceiver pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_logic);
		AppConfig.getInstance().dialogHelper.put("logic", this);
		container = (FrameLayout) findViewById(R.id.fl_logicview);
		unreadView = (TextView) findViewById(R.id.tv_tab_unread_count);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		if (appTypeInfo != null) {
			readBottomTypes(appTypeInfo.getBottomTypeIds(), appTypeInfo.getBottomTypeNames());
		}
		// 推送消息到达：刷新未读数并转到应用中心
		pushReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refreshUnreadCount();
				showTab(TAB_APPCENTER);
			}
		};
		registerReceiver(pushReceiver, new IntentFilter("com.belsario.business.mh"));
		showTab(TAB_HOME);
		refreshUnreadCount();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pushReceiver);
		AppConfig.getInstance().dialogHelper.remove("logic");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				if (i == TAB_PORTAL && !UserInfo.getInstance(this).isLoggedIn()) {
					// 我的门户需登录，登录成功后回到首页
					Intent intent = new Intent(this, N_MHLoginAty.class);
					intent.putExtra("type", "TAG_HOMEPAGE");
					startActivity(intent);
				} else {
					showTab(i);
				}
			}
		}
	}

	private void readBottomTypes(List<String> ids, List<String> names) {
		for (int i = 0; i < ids.size() && i < TAB_IDS.length; i++) {
			for (String page : PAGES) {
				if (page.endsWith("." + ids.get(i))) {
					tabPages[i] = page;
				}
			}
			if (!TextUtils.isEmpty(names.get(i))) {
				((TextView) findViewById(TAB_IDS[i])).setText(names.get(i));
			}
		}
	}

	/** 切换到首页 */
	public void showHomePage() {
		showTab(TAB_HOME);
	}

	/** 切换到应用中心 */
	public void showAppCenter() {
		showTab(TAB_APPCENTER);
	}

	public int getCurrentTab() {
		return currentTab;
	}

	final void showTab(int index) {
		Class<?> page;
		try {
			page = Class.forName(tabPages[index]);
		} catch (ClassNotFoundException e) {
			Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, page);
		intent.putExtra("appType", "mh");
		intent.putExtra("fromPage", "LogicActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity(page.getSimpleName(), intent);
		container.removeAllViews();
		container.addView(window.getDecorView());
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		currentTab = index;
	}

	/**
	 * 刷新未读数（邮件+事务）：更新标签角标并通知各页面刷新
	 */
	public void refreshUnreadCount() {
		SharedPreferences prefs = getSharedPreferences("UnreadCount", Context.MODE_PRIVATE);
		int count = UserInfo.getInstance(this).isLoggedIn()
				? prefs.getInt("emailUnreadCount", 0) + prefs.getInt("affairsUnreadCount", 0) : 0;
		unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
		sendBroadcast(new Intent("com.belsario.business.mh.appcenter.view.nac"));
		sendBroadcast(new Intent("com.belsario.business.mh.myportal.view"));
		sendBroadcast(new Intent("com.belsario.business.mh.homepage_m.view.M_CommonServiceFmg"));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// 其余标签按返回键先回到首页；首页交给首页处理（双击退出）
		if (currentTab != TAB_HOME) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				showHomePage();
			}
			return true;
		}
		Activity current = getLocalActivityManager().getCurrentActivity();
		return current != null ? current.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
	}
}
