package com.belsario.business.mh.homepage.controller;

import android.content.Context;

/**
 * 推荐详情正文中的图片加载
 */
public class RecommendImageGetter extends NewsImageGetter {
	public RecommendImageGetter(Context context) {
		super(context);
	}
}
