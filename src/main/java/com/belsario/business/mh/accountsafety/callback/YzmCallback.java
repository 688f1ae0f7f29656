/*
 * Receives the outcome of a verification-code request: a response code with its hint message, or a
 * fixed message when nothing came back.
 */
package com.belsario.business.mh.accountsafety.callback;

/************************************
 * 类名：YzmCallback
 * 类描述：验证码的回调接口
 ************************************/
public interface YzmCallback {

	
	public void onYzmError(String errorCode ,  String message) ; 
	
	
	/**
	 * 错误信息统一处理
	 * @param message
	 */
	public void onYzmError(String message) ;
}
