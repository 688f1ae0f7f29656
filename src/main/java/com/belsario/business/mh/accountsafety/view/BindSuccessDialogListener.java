package com.belsario.business.mh.accountsafety.view;

import android.app.Activity;
import android.app.Dialog;

/** 成功提示框的完成按钮 */
class BindSuccessDialogListener extends SuccessDialogClick {

	BindSuccessDialogListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
