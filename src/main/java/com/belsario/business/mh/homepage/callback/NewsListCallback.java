package com.belsario.business.mh.homepage.callback;

import com.belsario.business.mh.homepage.model.NewsPage;

/**
 * 新闻列表回调
 */
public interface NewsListCallback {
	void onNewsListLoaded(NewsPage newsPage) throws Exception;

	void onNewsListError(String error);
}
