package com.belsario.email.business.email.service;

import com.belsario.email.business.email.entity.MailItem;

/** 加载待编辑（草稿）邮件结果 */
public interface MailActionCallback {
	void onMailLoaded(MailItem item) throws Exception;

	void onMailLoadFailed(String message);
}
