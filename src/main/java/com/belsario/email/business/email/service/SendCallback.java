package com.belsario.email.business.email.service;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 机构下级（机构与人员）加载结果：第一项为该机构本身 */
public interface SendCallback {
	void onDetailLoaded(List<ContactNode> nodes) throws Exception;

	void onDetailLoadFailed(String msg);
}
