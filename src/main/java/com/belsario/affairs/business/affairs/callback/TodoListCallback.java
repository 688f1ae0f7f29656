package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.PagedList;

/**
 * 待办事物列表回调
 */
public interface TodoListCallback {
	/**
	 * Also called after onTodoLoaded throws, so both hooks can fire for one reply.
	 */
	public void onTodoListError(String error);

	/**
	 * 待办事物数据读取成功
	 */
	public void onTodoLoaded(PagedList list) throws Exception;
}
