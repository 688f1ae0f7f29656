package com.belsario.email.business.email.service;

/** 标记已读结果 */
public interface ErrorCallback {
	void onMarkReadSuccess() throws Exception;

	void onMarkReadError(String error);
}
