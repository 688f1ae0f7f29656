/*
 * Holds a list of task summaries with two counters, start and pageSize. PageInfoParser sets tasks
 * and pageSize, and start stays 0 unless a caller sets it. hasMore, isFirstPage and isLastPage
 * compare start with pageSize and with 1.
 */
package com.belsario.business.mh.affair.model;

import com.belsario.core.util.LogUtil;

import java.util.List;

/*************************************************
描述：事务中心任务信息列表分页对象类
**************************************************/
public class PageInfo {

	private int start = 0;
	private int size = 0;
	private int pageSize = 0;
	private List<TaskDetail> tasks;

	public PageInfo append(PageInfo p) {
		// Requires tasks to be set already; if it is null here, addAll throws
		// NullPointerException.
		this.tasks.addAll(p.getTasks());
		this.size = p.getSize();
		return this;
	}
	
	public boolean hasMore() {
		LogUtil.log("zhc","start = " + start);
		LogUtil.log("zhc","pageSize = " + pageSize);
		// For example, start 2 with pageSize 5 gives true, while start 5 gives false, the same
		// point at which isLastPage turns true.
		return start<getPageSize();
	}
	
	public boolean isFirstPage(){
		return start == 1;
	}
	
	public boolean isLastPage(){
		return start == pageSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getSize() {
		// Derived from the current list length, so the value stored by setSize is not what this
		// returns.
		return this.tasks == null ? 0 : this.tasks.size();
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<TaskDetail> getTasks() {
		return tasks;
	}

	public void setTasks(List<TaskDetail> tasks) {
		if (tasks != null) {
			this.tasks = tasks;
			setSize(tasks.size());
		}
	}
}
