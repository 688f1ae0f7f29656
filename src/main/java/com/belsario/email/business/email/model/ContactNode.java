package com.belsario.email.business.email.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人树的节点：机构（type 非"0"，可展开）或人员（type "0"）
 * checkState：0 未选中，1 部分选中，2 已选中
 */
public class ContactNode {
	private String name;
	private String id;
	private String type;
	public int checkState;
	public boolean expanded;
	public ContactNode parent;
	private List<ContactNode> children = new ArrayList<ContactNode>();

	public ContactNode(String name, String id, String type) {
		this.name = name;
		this.id = id;
		this.type = type;
	}

	public String getName() { return name; }
	public String getId() { return id; }
	public String getType() { return type; }
	public int getCheckState() { return checkState; }
	public void setCheckState(int checkState) { this.checkState = checkState; }
	public void setExpanded(boolean expanded) { this.expanded = expanded; }
	public void setParent(ContactNode parent) { this.parent = parent; }
	public List<ContactNode> getChildren() { return children; }
	public void setChildren(List<ContactNode> children) { this.children = children; }

	/** 只加入下级列表；上级由调用方 setParent 设定（显示用的副本不改变原树中的上级） */
	public void addChild(ContactNode child) {
		children.add(child);
	}

	/** 人员节点为叶子 */
	public boolean isLeaf() {
		return "0".equals(type) || children.isEmpty();
	}

	/** 在树中的层级，根为0 */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}
}
