package com.belsario.business.mh.accountsafety.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 成功提示框的完成按钮：关闭提示框并返回上一页
 */
class SuccessDialogClick implements View.OnClickListener {

	private final Activity activity;
	private final Dialog dialog;

	SuccessDialogClick(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
