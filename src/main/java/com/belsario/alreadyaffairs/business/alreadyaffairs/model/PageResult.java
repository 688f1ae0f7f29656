package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办事务列表的一页：事务与总数
 */
public class PageResult {

	private int pageSize = 0;// 总条数
	private List<AffairGroup> items = new ArrayList<AffairGroup>();

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<AffairGroup> getItems() {
		return items;
	}

	public void setItems(List<AffairGroup> items) {
		this.items = items;
	}

	/** 本页条数 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}
}
