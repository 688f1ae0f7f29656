package com.belsario.book.request;

import com.belsario.book.model.BookInfo;

import java.util.List;

/**
 * 图书信息自己解析，这里采用监听器
 */
public interface BookInfoListener {
	/**
	 * 当图书信息成功返回的时候
	 * 
	 * @param bookInfoList
	 */
	public void bookInfoResponse(List<BookInfo> bookInfoList);

	/**
	 * 图书信息出错
	 * 
	 * @param err
	 */
	public void bookInfoErr(String err);
}
