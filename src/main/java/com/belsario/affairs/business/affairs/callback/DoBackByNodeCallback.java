/*
 * Reports a raw ApiResponse, a success signal, or an error message for a send-back step.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.core.codes.ApiResponse;

public interface DoBackByNodeCallback {
	public void onResultLoaded(ApiResponse result);
	public void onSuccess() throws Exception;

	public void onError4(String error);
}
