/*
 * Watcher for the account field that, on every text change, asks the activity to load the avatar
 * and fill the password for the new text, then shows the clear button when text exists and hides
 * it when the field is empty.
 */
package com.belsario.business.mh.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 账号输入框的文本监听
 * 
 */
class  AccountTextWatcher implements TextWatcher
{

	final N_MHLoginAty activity;

	AccountTextWatcher(N_MHLoginAty n_mhloginaty){
		activity = n_mhloginaty;
	}

	@Override
	public void onTextChanged(CharSequence cs, int i, int j, int k){
		String s = cs.toString();
		//显示头像
		activity.loadAvatar(s);
		activity.fillPassword(s);

		if(cs.length() == 0){
			activity.clearAccountButton.setVisibility(View.GONE);
		}else
			if(activity.clearAccountButton.getVisibility() == View.GONE)
				activity.clearAccountButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}
}
