package com.belsario.business.oa.login.callback;

public interface LoginCallback {

	public void onLoginSuccess(String key) throws Exception;
	
	public void onLoginError(String msg);
}
