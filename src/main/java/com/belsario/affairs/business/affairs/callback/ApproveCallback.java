/*
 * Reports an approval result as a KeyValue message with a pass flag, or an error text.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.core.codes.KeyValue;

public interface ApproveCallback {
	public void onApproved(KeyValue message, Boolean isPass);

	public void onError(String error);
}
