package com.belsario.email.business.email.protocol;

/** 邮件详情中删除邮件的结果 */
public interface DeleteEmailListener {
	void onDeleteSuccess() throws Exception;

	void showError(String error);
}
