/*
 * DoBackFlowConn calls onDoBackFlowSuccess when the status succeeds, and otherwise calls
 * onDoBackFlowError with the message.
 */
package com.belsario.affairs.business.affairs.callback;

public interface DoBackFlowCallback {
	public void onDoBackFlowSuccess() throws Exception;

	public void onDoBackFlowError(String error);
}
