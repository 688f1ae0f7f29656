package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/** 树节点的显示与展开 */
public interface TreeNodeListener {
	/** 显示节点前调用 */
	void onBindNode(List<ContactNode> visibleItems, ContactNode node);

	/** 加载 position 处机构的下级 */
	void loadChildren(int position);
}
