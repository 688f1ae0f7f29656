/*
 * Receives either a plain text message or an error text.
 */
package com.belsario.affairs.business.affairs.callback;

public interface MessageCallback {
	public void onMessage(String message);

	public void onError(String error);
}
