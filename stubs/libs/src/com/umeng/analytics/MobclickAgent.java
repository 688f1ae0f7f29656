// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served; the analytics service is not rebuilt):
// the app's page, session, account and error reports are accepted and not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onProfileSignIn(String account) {
	}

	public static void onProfileSignOff() {
	}

	public static void reportError(Context context, Throwable error) {
	}

	public static void onKillProcess(Context context) {
	}
}
