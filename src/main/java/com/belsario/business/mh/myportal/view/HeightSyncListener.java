package com.belsario.business.mh.myportal.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 我的门户：头部布局完成后，头像取与头部同高的正方形
 */
class HeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MyPortalPage_new page;
	final LinearLayout layout;

	HeightSyncListener(MyPortalPage_new page, LinearLayout layout) {
		this.page = page;
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		int height = layout.getHeight();
		ViewGroup.LayoutParams params = page.avatarView.getLayoutParams();
		if (height > 0 && params.height != height) {
			params.height = height;
			params.width = height;
			page.avatarView.setLayoutParams(params);
		}
	}
}
