/*
 * PopupWindow for picking an account whose dismiss, after closing, re-shows the account clear
 * button when it is GONE and the account field holds text.
 */
package com.belsario.business.mh.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 选择账号的对话框形式
 * 
 */
class  AccountPopupWindow extends PopupWindow{

	final N_MHLoginAty activity;

	AccountPopupWindow(N_MHLoginAty n_mhloginaty, View view, int i, int j){
		super(view, i, j);
		activity = n_mhloginaty;
	}

	@Override
	public void dismiss(){
		super.dismiss();
		//账号取消，叉子显示
		if(activity.clearAccountButton.getVisibility() == View.GONE && !TextUtils.isEmpty(activity.accountInput.getText()))
			activity.clearAccountButton.setVisibility(View.VISIBLE);
	}
}
