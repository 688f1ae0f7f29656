// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK, not served; the QQ/WeChat/Weibo services are not rebuilt):
// a third-party sign-in answers "cancelled" to its listener unless a test has set the platform's answer with answerWith.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	private static UMShareAPI sInstance;
	static Map<String, String> sAnswer;
	UMShareConfig mConfig = new UMShareConfig();

	public static synchronized UMShareAPI get(Context context) {
		if (sInstance == null) sInstance = new UMShareAPI();
		return sInstance;
	}

	/** For tests only: the user data the next sign-ins and shares complete with (null: the user cancels). */
	public static void answerWith(Map<String, String> data) {
		sAnswer = data;
	}

	public void setShareConfig(UMShareConfig config) {
		mConfig = config;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
	}

	private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		listener.onStart(platform);
		if (sAnswer == null) listener.onCancel(platform, action);
		else listener.onComplete(platform, action, new HashMap<>(sAnswer));
	}

	/** The platform apps never run here, so no result comes back to forward. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void release() {
	}
}
