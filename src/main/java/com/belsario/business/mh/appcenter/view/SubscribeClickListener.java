package com.belsario.business.mh.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;

/**
 * 常用服务：打开订阅中心
 */
class SubscribeClickListener implements View.OnClickListener {
	final AppCenterPage page;

	SubscribeClickListener(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startActivityForResult(new Intent(page, NewSubscribePage.class), 0);
	}
}
