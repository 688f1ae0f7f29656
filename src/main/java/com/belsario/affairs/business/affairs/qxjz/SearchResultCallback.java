package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 按名称查询部门及人员的结果 */
public interface SearchResultCallback {
	void onDepartmentLoaded(List<ContactNode> result) throws Exception;

	void onSearchError(String msg);
}
