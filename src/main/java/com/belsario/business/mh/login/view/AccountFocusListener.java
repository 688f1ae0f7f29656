/*
 * Focus listener for the account field that shows the account clear button only when the field
 * gains focus, holds text and the button is currently GONE; in every other case it sets the button
 * GONE.
 */
package com.belsario.business.mh.login.view;

import android.text.TextUtils;
import android.view.View;

/**
 * 账号输入框焦点监听，有无账号输入,是否有焦点就显示或隐藏小叉子
 * 
 */
class AccountFocusListener implements android.view.View.OnFocusChangeListener {

	final N_MHLoginAty activity;

	AccountFocusListener(N_MHLoginAty n_mhloginaty) {
		activity = n_mhloginaty;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		if (!TextUtils.isEmpty(activity.accountInput.getText()) && flag
				&& activity.clearAccountButton.getVisibility() == View.GONE)
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		else
			activity.clearAccountButton.setVisibility(View.GONE);
	}
}
