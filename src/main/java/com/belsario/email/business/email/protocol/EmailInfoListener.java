package com.belsario.email.business.email.protocol;

import com.belsario.email.business.email.entity.MailItem;

/** 邮件详情加载结果 */
public interface EmailInfoListener {
	void onMailLoaded(MailItem mail);

	void onRequestError(String error);
}
