package com.belsario.business.mh.appcenter.controller;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 设置头像：拍照
 */
class NegativeClickListener implements View.OnClickListener {
	final AppCenterFun page;

	NegativeClickListener(AppCenterFun page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
	}
}
