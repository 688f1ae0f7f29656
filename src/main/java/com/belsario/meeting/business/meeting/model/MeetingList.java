/*
 * One or more pages of meetings together with paging data. merge appends a later page and takes
 * its total. The page count is always recomputed from total at ten items per page.
 * MeetingListParser leaves currentPage at 0, so callers must set it before the page checks mean
 * anything.
 */
package com.belsario.meeting.business.meeting.model;

import com.belsario.core.util.LogUtil;
import com.belsario.core.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 列表
 * 
 */
public class MeetingList implements Serializable {
	private static final long serialVersionUID = 1L;

	private int currentPage; //当前页数
	private int total; //总条数
	private int pageCount; //总页数
	private List<MeetingInfo> meetings; //会议列表
	private int type = 0; //类型
	private boolean fromCache;//是否从缓存读取
	
	/**
	 * 添加一页会议
	 * @param newsList
	 * @return
	 */
	public MeetingList merge(MeetingList newsList) {
		// meetings must be non-null on both lists. New items go after the existing ones in order,
		// and currentPage is left unchanged.
		List<MeetingInfo> addList = newsList.getMeetings();
		LogUtil.log("myError", "addMeetingArray() meetingList.size = "+addList.size());
		for (int i = 0; i < addList.size(); i++) {
			this.meetings.add(addList.get(i));
		}
		// The total comes from the newer page, so a changed server count replaces the old one.
		this.total = newsList.getTotal();
		return this;
	}
	
	/**
	 * 是否有下一页数据
	 * @return
	 */
	public boolean hasNextPage() {
		if(currentPage < getPageCount()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否首页
	 * @return
	 */
	public boolean isFirstPage() {
		if(currentPage == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否末页
	 * @return
	 */
	public boolean isLastPage() {
		LogUtil.log("isLastPage", "start = "+currentPage);
		LogUtil.log("isLastPage", "pageSize = " + pageCount);
		// This call recomputes the pageCount field from total, so the comparison below uses that
		// fresh value rather than anything setPageCount stored.
		LogUtil.log("isLastPage", "getPageSize = "+getPageCount());
		if(currentPage == pageCount) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int start) {
		this.currentPage = start;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = StringUtils.toInt(total);
	}
	public int getPageCount() {
		// Ceiling of total/10. Total 25 gives 2, and the remainder 5 adds one, making 3. Total 20
		// gives 2. Total 0 gives 0, so hasNextPage returns false.
		pageCount = total/10;
		if((total%10)>0){
			pageCount = (total/10)+1;
		}
		return pageCount;
	}
	public void setPageCount(int pageSize) {
		this.pageCount = pageSize;
	}
	public List<MeetingInfo> getMeetings() {
		return meetings;
	}
	public void setMeetings(List<MeetingInfo> newsList) {
		this.meetings = newsList;
	}
	public int getType() {
		return type;
	}
	public void setType(String type) {
		this.type = StringUtils.toInt(type);
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}
	
}
