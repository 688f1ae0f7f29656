package com.belsario.email.business.email.service;

/** 保存草稿结果 */
public interface MailDraftCallback {
	void onSaveSuccess() throws Exception;

	void onSaveFailed(String message);
}
