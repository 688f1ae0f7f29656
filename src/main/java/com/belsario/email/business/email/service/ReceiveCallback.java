package com.belsario.email.business.email.service;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 用户所在机构（收件人树第一级）加载结果 */
public interface ReceiveCallback {
	void onReceiversLoaded(List<ContactNode> nodes) throws Exception;

	void onReceiversLoadFailed(String msg);
}
