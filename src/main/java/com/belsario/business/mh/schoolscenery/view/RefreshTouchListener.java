package com.belsario.business.mh.schoolscenery.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图片列表的下拉刷新（在顶部下拉）与滚到底部加载下一页
 */
class RefreshTouchListener implements View.OnTouchListener {

	/** 下拉距离与头部位移的比例 */
	private static final int RATIO = 3;

	final HomePageSchoolSceneryListPage page;
	private float startY = -1;

	RefreshTouchListener(HomePageSchoolSceneryListPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = v.getScrollY() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && v.getScrollY() == 0) {
				startY = event.getY();
			}
			if (startY >= 0 && page.refreshState != 2) {
				int pull = (int) (event.getY() - startY) / RATIO;
				if (pull > 0) {
					page.refreshState = pull >= page.headerHeight ? 0 : 1;
					page.headerView.setPadding(0, pull - page.headerHeight, 0, 0);
					page.updateHeaderState();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (page.refreshState == 0) {
				page.isReleased = true;
				page.refreshState = 2;
				page.updateHeaderState();
				v.postDelayed(page::refreshData, 1000);
			} else if (page.refreshState == 1) {
				page.refreshState = 3;
				page.updateHeaderState();
			} else if (page.scrollView.getChildAt(0) != null
					&& v.getScrollY() + v.getHeight() >= page.scrollView.getChildAt(0).getMeasuredHeight()) {
				// 滚到底部加载下一页
				page.loadNextPage();
			}
			break;
		}
		return false;
	}
}
