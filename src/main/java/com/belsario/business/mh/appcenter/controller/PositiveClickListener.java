package com.belsario.business.mh.appcenter.controller;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 设置头像：从相册选取
 */
class PositiveClickListener implements View.OnClickListener {
	final AppCenterFun page;

	PositiveClickListener(AppCenterFun page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		page.startActivityForResult(intent, 1);
	}
}
