package com.belsario.email.business.email.service;

import com.belsario.email.business.email.entity.EmailListHolder;

/** 邮件列表加载结果 */
public interface EmailListCallback {
	void onEmailListLoaded(EmailListHolder list) throws Exception;

	void onEmailListError(String error);
}
