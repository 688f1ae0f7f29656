package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页新闻栏目的分页控件
 */
public class M_ViewPager extends ViewPager {

	public M_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
