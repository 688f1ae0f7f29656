package com.belsario.business.mh.myportal.view;

import android.view.View;

import com.belsario.core.util.SingleClickListener;

/**
 * 新版我的门户头部按钮点击（防重复点击）
 */
class NewPortalClickListener extends SingleClickListener {
	final New_MyportalPage page;

	NewPortalClickListener(New_MyportalPage page) {
		this.page = page;
	}

	@Override
	public void onOnceClick(View v) {
		page.handleClick(v);
	}
}
