package com.belsario.business.mh.homepage.callback;

import com.belsario.business.mh.homepage.model.NewsItem;

/**
 * 新闻详情回调
 */
public interface NewsInfoCallback {
	void onNewsInfoLoaded(NewsItem data) throws Exception;

	void onNewsInfoError(String error);
}
