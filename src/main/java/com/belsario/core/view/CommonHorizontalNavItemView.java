package com.belsario.core.view;

import android.content.Context;

/**
 * 水平导航栏 item视图（与主页面导航项相同）
 */
public class CommonHorizontalNavItemView extends HomePageCommonHorizontalNavItemView {

	public CommonHorizontalNavItemView(Context context) {
		super(context);
	}

	public void setNavItemOnClickListener(NavItemOnClickListener listener) {
		setHomePageNavItemOnClickListener(listener);
	}

	public interface NavItemOnClickListener extends HomePageNavItemOnClickListener {
	}
}
