// Stand-in for com.umeng.socialize.ShareAction (Umeng social SDK, not served; the share platforms are not rebuilt):
// open() offers the first listed platform and answers "cancelled" unless a test has set an answer with UMShareAPI.answerWith.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	final Activity mActivity;
	String mText;
	Object mMedia;
	SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
	UMShareListener mListener;

	public ShareAction(Activity activity) {
		mActivity = activity;
	}

	public ShareAction withText(String text) {
		mText = text;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		mMedia = image;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		mMedia = web;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		mPlatforms = platforms;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mListener = listener;
		return this;
	}

	public void open() {
		if (mListener == null || mPlatforms.length == 0) return;
		SHARE_MEDIA platform = mPlatforms[0];
		if (UMShareAPI.sAnswer == null) {
			mListener.onCancel(platform);
			return;
		}
		mListener.onStart(platform);
		mListener.onResult(platform);
	}
}
