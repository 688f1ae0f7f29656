package com.belsario.business.mh.login.callback;

/**
 * 通过验证码找回密码的回调
 */
public interface PasswordListener {

	void onSuccess(String results);

	void onError(String errMsg);
}
