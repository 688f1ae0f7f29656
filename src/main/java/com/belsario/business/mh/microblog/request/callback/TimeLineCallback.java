/*
 * Receives the results of a timeline request: a parsed page of posts, an error text, or a signal
 * that no more posts exist.
 */
package com.belsario.business.mh.microblog.request.callback;

import com.belsario.business.mh.microblog.model.WeiBoStatus;

import java.util.ArrayList;

/***
 * 获取用户指定页微博正文回调
 * 
 */
public interface TimeLineCallback {
	public void getTimeLineSucess(ArrayList<WeiBoStatus> e);

	public void getTimeLineErr(String err);

	/**
	 * 没有更多了
	 */
	void noMoreData();

}
