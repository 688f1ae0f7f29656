/*
 * Item click listener for the account list that copies the chosen entry's name and password into
 * the fields, hides both clear buttons, drops focus and dismisses the popup.
 */
package com.belsario.business.mh.login.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 账号选择列表框Item点击监听
 * 
 */
class  AccountItemSelectListener implements android.widget.AdapterView.OnItemClickListener
{
	final N_MHLoginAty activity;
	
	AccountItemSelectListener(N_MHLoginAty n_mhloginaty){
		activity = n_mhloginaty;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		//给账户密码赋值展示对应记录
		activity.accountInput.setText(activity.accountList.get(i).getAccountName());
		activity.passwordInput.setText(activity.accountList.get(i).getPassword());
		// The buttons are hidden after setText, so any watcher that re-showed a clear button for
		// the new text is overridden.
		activity.clearAccountButton.setVisibility(View.GONE);
		activity.clearPasswordButton.setVisibility(View.GONE);
		activity.accountInput.clearFocus();
		activity.passwordInput.clearFocus();
		activity.accountPopup.dismiss();
	}
}
