package com.belsario.email.business.email.service;

/** 删除邮件结果 */
public interface ContextCallback {
	void onDeleteSuccess() throws Exception;

	void onDeleteError(String error);
}
