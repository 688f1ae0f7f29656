package com.belsario.business.mh.homepage.callback;

import com.belsario.business.mh.homepage.model.Recommend;

/**
 * 推荐详情回调
 */
public interface RecommendInfoCallback {
	void onRecommendInfoLoaded(Recommend data) throws Exception;

	void onRecommendInfoError(String error);
}
