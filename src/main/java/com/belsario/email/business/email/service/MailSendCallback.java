package com.belsario.email.business.email.service;

/** 发送邮件结果 */
public interface MailSendCallback {
	void onSendSuccess() throws Exception;

	void onSendFailed(String message);
}
