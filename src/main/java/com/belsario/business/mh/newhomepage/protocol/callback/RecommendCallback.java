package com.belsario.business.mh.newhomepage.protocol.callback;

import com.belsario.business.mh.newhomepage.model.RecommendItem;

import java.util.ArrayList;

/**
 * 首页轮播推荐回调
 */
public interface RecommendCallback {
	void onLoaded(ArrayList<RecommendItem> list);

	void onLoadError(String message);
}
