/*
 * Receives SubmitTask output: the unparsed reply on success, or an error message.
 */
package com.belsario.business.mh.appcenter.protocol;

public interface SubmitCallback {
	void onRaw(String xml);
	void onError(String errorMsg);
}
