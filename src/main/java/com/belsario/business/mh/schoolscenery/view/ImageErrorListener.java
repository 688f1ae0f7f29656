package com.belsario.business.mh.schoolscenery.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsario.core.util.LogUtil;

/**
 * 列表图片下载失败：跳过该图片
 */
class ImageErrorListener implements Response.ErrorListener {

	final HomePageSchoolSceneryListPage page;

	ImageErrorListener(HomePageSchoolSceneryListPage page) {
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("HomePageSchoolSceneryListPage", "图片下载失败: " + error);
	}
}
