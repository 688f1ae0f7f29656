package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.KeyValue;

public interface ApproveCallback {
	public void onApproved(KeyValue message, Boolean isPass);

	public void onError(String error);
}
