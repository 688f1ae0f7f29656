package com.belsario.business.mh.login.callback;

/**
 * 门户登录的回调
 */
public interface LoginCallback {

	/**
	 * @param result 解析得到的用户信息
	 * @param token 登录返回的app_token
	 */
	void onLoginSuccess(Object result, String token) throws Exception;

	void onError(String errMsg);
}
