/*
 * TaskListConn calls onTaskLoaded with a PagedList for list type 0 and onAlreadyListLoaded with a
 * PageResult for any other type; on a transport failure it calls onError.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;

public interface TaskListCallback {
	public void onTaskLoaded(PagedList list);

	public void onError(String error);
	public void onAlreadyListLoaded(PageResult list);
}
