package com.belsario.core.pushmessage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.belsario.core.codes.Constants;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.ServiceConstants;
import com.belsario.core.util.AppUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送消息：解析消息（极光推送的附加字段，JSON：type 功能类型，title 应用名，unread 未读数，
 * sendTime 发送时间，extra 附加数据，needLogin 是否需要登录）、通知 id 与应用角标计数、打开消息对应的页面
 */
public class PushMessageUtil {
	/** 待打开的消息类型（用户点开通知时设置），"" 表示没有 */
	public static String msgType = "";
	public static String funcType = "";
	public static String thisUnread = "0";
	public static String sendTime = "";
	public static String extraData = "";
	public static boolean needLogin;
	/** 消息来自用户点开的通知 */
	public static boolean fromExternalJpush;
	public static final FunctionHandler functionHandler = new FunctionHandler();

	/** 消息类型 → 打开的页面 */
	private static final Map<String, String> pages = new HashMap<String, String>();
	static {
		pages.put("301", "com.belsario.notice.business.notice.view.NoticeListPage");
		pages.put("302", "com.belsario.email.business.email.view.EmailListPage");
		pages.put("306", "com.belsario.affairs.business.affairs.view.AffairsListPage");
	}
	private static final Map<String, List<Integer>> messageIds = new HashMap<String, List<Integer>>();
	private static final Map<String, Integer> pushCounts = new HashMap<String, Integer>();
	private static final PushMessageUtil instance = new PushMessageUtil();
	private static Context context;

	public static PushMessageUtil getInstance(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		return instance;
	}

	public static class FunctionHandler {
		private String type = "";

		public String getType() {
			return type;
		}
	}

	/** 解析推送消息的附加字段 */
	public static void parsePushMessage(String message) throws Exception {
		JSONObject json = new JSONObject(message);
		functionHandler.type = json.optString("type");
		funcType = "".equals(functionHandler.type) ? "normal" : functionHandler.type;
		thisUnread = json.optString("unread", "0");
		sendTime = json.optString("sendTime");
		extraData = json.optString("extra");
		needLogin = json.optBoolean("needLogin", true);
		if (fromExternalJpush) {
			msgType = funcType;
			fromExternalJpush = false;
		} else if (json.has("title")) {
			String title = json.getString("title");
			pushCounts.put(title, getPushMessageCount(title) + 1);
			context.sendBroadcast(new Intent(Constants.PUSH_COUNT_ACTION));
		}
	}

	public static int getPushMessageCount(String key) {
		Integer count = pushCounts.get(key);
		return count == null ? 0 : count;
	}

	public static void clearPushMessageCount(String key) {
		pushCounts.remove(key);
	}

	public static void addMessageId(String type, int id) {
		List<Integer> ids = messageIds.get(type);
		if (ids == null) {
			messageIds.put(type, ids = new ArrayList<Integer>());
		}
		ids.add(id);
	}

	public static List<Integer> getMessageIds(String type) {
		return messageIds.get(type);
	}

	public static void removeMessageIds(String type) {
		messageIds.remove(type);
	}

	/** 打开待打开消息对应的页面 */
	public void openTargetActivity() {
		String page = pages.get(msgType);
		msgType = "";
		try {
			context.startActivity(new Intent(context, Class.forName(page)).putExtra("url", extraData)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			startLogicActivity();
		}
	}

	/** 打开门户首页 */
	public static void startLogicActivity() {
		try {
			context.startActivity(new Intent(context, Class.forName("com.belsario.business.mh.LogicActivity"))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public static String getTopActivityClassName() {
		List<ActivityManager.RunningTaskInfo> tasks = activityManager().getRunningTasks(1);
		return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? ""
				: tasks.get(0).topActivity.getClassName();
	}

	public static boolean isAppInForeground() {
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.processName.equals(context.getPackageName())
						&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** 向服务器登记用户与推送注册 id，成功后通知 listener */
	public static void register(Context ctx, String account, String registrationId, final PushListener listener) {
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("userId", account));
		params.add(new KeyValue("registrationId", registrationId));
		new WebServiceConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) throws Exception {
				if (!timeout && result != null && listener != null) {
					listener.handlePush();
				}
			}
		}.asyncConnect(ServiceConstants.NAMESPACE_MSGPUSH, ServiceConstants.FUN_MSGPUSH_REGISTRATION,
				AppUtil.getServerUrl(ctx) + ServiceConstants.ENDPOINT_MSGPUSH, params, ctx);
	}
}
