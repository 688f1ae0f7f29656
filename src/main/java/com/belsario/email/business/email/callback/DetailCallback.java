package com.belsario.email.business.email.callback;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 收件人列表显示一项前调用，同步该项的选中状态 */
public interface DetailCallback {
	void onBindItem(List<ContactNode> visibleItems, ContactNode item);
}
