package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 机构下级（机构与人员）的加载结果：第一项为该机构本身 */
public interface PositiveClickListener {
	void onSubmitSuccess(List<ContactNode> list) throws Exception;

	void onSubmitError(String msg);
}
