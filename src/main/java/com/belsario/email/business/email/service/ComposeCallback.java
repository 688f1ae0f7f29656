package com.belsario.email.business.email.service;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 收件人查询结果 */
public interface ComposeCallback {
	void onSearchLoaded(List<ContactNode> nodes) throws Exception;

	void onSearchFailed(String msg);
}
