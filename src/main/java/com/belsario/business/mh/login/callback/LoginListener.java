package com.belsario.business.mh.login.callback;

/**
 * 更多页面登录的回调
 */
public interface LoginListener {

	void loginSucces(String loginResult) throws Exception;

	void loginErr(String err);
}
