/*
 * Receives a connector's outcome: a code with its parsed hint message, or a message alone when no
 * reply arrived.
 */
package com.belsario.business.mh.accountsafety.callback;

/************************************
 * 类名：BindCallback
 ************************************/
public interface BindCallback {

	/**
	 * 
	 * Description:错误信息统一处理 
	 *
	 */
	public void onBindError(String errorCode  , String message);
	
	public void onBindError(String message);
}
