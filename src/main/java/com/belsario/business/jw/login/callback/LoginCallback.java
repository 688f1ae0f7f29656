package com.belsario.business.jw.login.callback;

import com.belsario.core.codes.UserInfo;

/**
 * 登录回调
 *
 */
public interface LoginCallback {
	/**
	 * 登录成功
	 * @param userInfo 用户信息
	 * @throws Exception
	 */
	public void onLoginSuccess(UserInfo userInfo) throws Exception;
	/**
	 * 登陆错误
	 * @param errorMsg 错误信息
	 */
	public void onLoginError2(String errorMsg);
	
}
