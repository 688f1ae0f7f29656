package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 接收者树第一级（用户所在机构）的加载结果 */
public interface NegativeClickListener {
	void onDataLoaded(List<ContactNode> list) throws Exception;

	void onLoadError(String msg);
}
