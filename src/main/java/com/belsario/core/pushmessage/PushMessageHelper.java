package com.belsario.core.pushmessage;

import android.content.Context;

/**
 * 启动页处理待打开的推送消息
 */
public class PushMessageHelper {
	/** 待打开的推送消息类型，"" 表示没有 */
	public static String pendingMessage = "";
	/** 程序是否在前台 */
	public static boolean isForeground;
	private static Context context;

	public static void load(Context ctx) {
		context = ctx;
		PushMessageUtil.getInstance(ctx);
		pendingMessage = PushMessageUtil.msgType;
		isForeground = PushMessageUtil.isAppInForeground();
	}

	/** 打开推送消息对应的页面 */
	public static void handleMessage() {
		PushMessageUtil.getInstance(context).openTargetActivity();
	}
}
