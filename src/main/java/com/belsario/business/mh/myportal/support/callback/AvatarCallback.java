package com.belsario.business.mh.myportal.support.callback;

/**
 * 获取用户头像地址的回调
 */
public interface AvatarCallback {
	void onAvatarUrl(String url);

	void onAvatarFail(String message);
}
