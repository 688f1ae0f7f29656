package com.belsario.notice.business.notice.data;

import com.belsario.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带页码信息的通知公告列表
 */
public class NoticePage {
	/** 当前页码 */
	private int pageNo;

	/** 通知公告总数 */
	private int total;

	/** 总页数 */
	private int pageCount;

	/** 通知公告列表页 */
	private List<Notice> notices;
	private String message;
	private boolean success;

	/**
	 * 添加另一页的通知公告数据
	 * 
	 * @param noticePage
	 *            另一个通知公告列表页
	 */
	public void append(NoticePage noticePage) {
		// A null page is ignored. Otherwise noticePage must carry a non-null notice list, and its
		// notices are added after the current ones in their order.
		if (noticePage != null) {
			List<Notice> ns = noticePage.getNotices();

			if (notices == null) {
				notices = new ArrayList<Notice>();
			}

			for (int i = 0; i < ns.size(); i++) {
				notices.add(ns.get(i));
			}

			// total is replaced, not summed: appending a 10-notice page to 20 notices leaves total
			// at 10.
			total = noticePage.getNoticeCount();
		}
	}

	/**
	 * 判断是否还有下一页
	 * 
	 * @return 有下一页返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean hasNextPage() {
		// Pages count from 1. With pageCount 5, pages 1 to 4 report a next page. With the defaults
		// of 0 and 0 there is none.
		return pageNo < getPageCount();
	}

	/**
	 * 判断是否为第一页
	 * 
	 * @return 如果是第一页返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean isFirstPage() {
		return pageNo == 1;
	}

	/**
	 * 判断是否为最后一页
	 * 
	 * @return 如果是最后一页返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean isLastPage() {
		// With the default pageNo and pageCount of 0, a fresh page counts as the last one.
		return this.pageNo == this.pageCount;
	}

	/**
	 * 获取当前页码
	 * 
	 * @return the pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo
	 *            the pageNo to set
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * 获取通知信息数量
	 * 
	 * @return 当前列表中的通知数量
	 */
	public int getNoticeCount() {
		return notices != null ? notices.size() : 0;
	}

	/**
	 * @param total
	 *            the total to add
	 */
	public void addTotal(int total) {
		// Accumulates. The parsers call it once on a new page, so total starts from 0.
		this.total += total;
	}
	
	/**
	 * @param total
	 *            the total to add
	 */
	public void addTotal(String total) {
		this.total += StringUtils.toInt(total);
	}

	/**
	 * 获取通知总页数
	 * 
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount
	 *            the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	/**
	 * @param pageCount
	 *            the pageCount to set
	 */
	public void setPageCount(String pageCount) {
		this.pageCount = StringUtils.toInt(pageCount);
	}

	/**
	 * @return the notices
	 */
	public List<Notice> getNotices() {
		return notices;
	}

	/**
	 * @param notices
	 *            the notices to set
	 */
	public void setNotices(List<Notice> notices) {
		// The list is copied, so later changes to the caller's list do not reach this page. Null
		// keeps the current list.
		if (notices != null) {
			this.notices = new ArrayList<Notice>(notices);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}


	/** 总页数 */
	public int getTotalPage() {
		return pageCount;
	}

	/** 通知公告总数 */
	public int getTotalCount() {
		return total;
	}

	/** 所属公告类型(请求时记入 message) */
	public String getTypeId() {
		// Shares the message field, so setMessage also changes the type id.
		return message;
	}

	/** 是否刷新/加载更多的请求(请求时记入 success) */
	public boolean isRefresh() {
		// Shares the success field, so setSuccess also changes this flag.
		return success;
	}

	public int getPageIndex() {
		return pageNo;
	}

	public void setPageIndex(int pageIndex) {
		this.pageNo = pageIndex;
	}

	/** 合并另一页数据 */
	public void merge(NoticePage noticePage) {
		append(noticePage);
	}
}
