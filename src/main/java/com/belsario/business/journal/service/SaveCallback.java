/*
 * Gets the result message of a journal save: the server's text on success or a failure reason.
 */
package com.belsario.business.journal.service;

public interface SaveCallback {
	public void onSuccess(String message);
	public void onFailure(String message);
}
