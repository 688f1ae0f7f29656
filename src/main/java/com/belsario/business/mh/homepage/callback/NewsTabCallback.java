package com.belsario.business.mh.homepage.callback;

import com.belsario.business.mh.homepage.model.HomeTab;

import java.util.List;

/**
 * 首页新闻栏目回调
 */
public interface NewsTabCallback {
	void onNewsTabsLoaded(List<HomeTab> list) throws Exception;

	void onNewsTabsError(String message);
}
