/*
 * Holds one page of MailDraft items together with a current page index, a record count and a page
 * size. setItems stores a non-null list and sets recordCount to its size, and append then adds
 * another page's items onto that same list. getItemCount reports the list's size, and the page
 * checks compare pageIndex with pageSize.
 */
package com.belsario.affairs.business.affairs.data;

import com.belsario.core.util.LogUtil;

import java.util.List;

/**	
 * 分页数据	
 */
public class PagedList {
	
	private List<MailDraft> items;
	private int pageIndex;		// 当前页码
	private int recordCount;	// 记录数
	private int pageSize;		// 每页显示的条数
	
	/**
	 * 追加另一页的数据
	 * @param other
	 */
	public PagedList append(PagedList other) {
		// items must already be set through setItems, or the add throws NullPointerException; the
		// other page's items are appended in their order, and this object is returned for
		// chaining.
		List<MailDraft> newItems = other.getItems();
		for (int i = 0; i < newItems.size(); i++) {
			items.add(newItems.get(i));
		}
		recordCount = other.getItemCount();
		return this;
	}
	
	/**
	 * 判断是否存在下一页
	 */
	public boolean hasNextPage() {
		LogUtil.log("pager","start = " + pageIndex);
		LogUtil.log("pager","pageSize = " + pageSize);
		return (pageIndex < getPageSize());
	}

	/**
	 * 判断是否为首页，第一页
	 */
	public boolean isFirstPage() {
		return (pageIndex == 1);
	}

	/**
	 * 判断是否为尾页，最后一页
	 */
	public boolean isLastPage() {
		return (pageIndex == pageSize);
	}
	
	/** ---------------- setter/getter start ---------------- */
	/**
	 * 获取当前的页码
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}

	/**
	 * 设置当前的页码
	 * @param pageIndex
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	/**
	 * 获取这一页的记录数目
	 */
	public int getItemCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	/**
	 * 设置记录总数
	 */
	public void setRecordCount(int items) {
		this.recordCount = items;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<MailDraft> getItems() {
		return items;
	}

	public void setItems(List<MailDraft> items) {
		// A null list is ignored, leaving both items and recordCount unchanged.
		if (items != null) {
			this.items = items;
			setRecordCount(items.size());
		}
	}

}
