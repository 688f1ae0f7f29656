/*
 * DoBackBeforeConn calls onSuccess for code 0, and otherwise calls onError8 with the message.
 */
package com.belsario.affairs.business.affairs.callback;

public interface DoBackBeforeCallback {
	public void onSuccess() throws Exception;

	public void onError8(String error);
}
