package com.belsario.af;

import android.support.v4.view.ViewPager;

/**
 * 页面切换时同步导航条选中项，并通知回调
 */
class OperatorPopupTouchListener implements ViewPager.OnPageChangeListener {
	private final NaviBarViewPager pager;

	OperatorPopupTouchListener(NaviBarViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int position) {
		pager.naviBar.selectItem(position);
		if (pager.callback != null) {
			pager.callback.onItemSelected(pager, position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
