/*
 * Pull-to-refresh handler that flags the page as refreshing, empties the shared item list and
 * reloads the current catalog URL, logging instead of throwing if loading fails.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belsario.business.mh.newschoolscenery.model.SceneryItemHolder;
import com.belsario.core.util.LogUtil;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final newHomePageSchoolSceneryListpage page;

	RefreshListener(newHomePageSchoolSceneryListpage page) {
		this.page = page;
	}

	@Override
	public void onRefresh() {
		page.refreshing3 = true;
		SceneryItemHolder.getItems().clear();
		// Before any catalog URL has been found, the list is only cleared.
		if (page.currentUrl != null) {
			try {
				page.loadScenery(page.currentUrl);
			} catch (Exception e) {
				LogUtil.log("newHomePageSchoolSceneryListpage", "****获取图片地址错误****");
			}
		}
	}

}
