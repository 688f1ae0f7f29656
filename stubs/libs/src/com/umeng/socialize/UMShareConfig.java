// Stand-in for com.umeng.socialize.UMShareConfig (Umeng social SDK, not served): sign-in and share settings.
package com.umeng.socialize;

public class UMShareConfig {
	boolean mAuthOnGetUserInfo;
	int mSinaAuthType;

	public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
		mAuthOnGetUserInfo = need;
		return this;
	}

	public UMShareConfig setSinaAuthType(int type) {
		mSinaAuthType = type;
		return this;
	}
}
