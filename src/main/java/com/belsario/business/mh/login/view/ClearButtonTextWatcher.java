/*
 * Text watcher that toggles the activity's password clear button: GONE when the text is empty,
 * VISIBLE when text appears and the button was GONE.
 */
package com.belsario.business.mh.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入框的文本监听，根据有无文字展示或者隐藏叉号
 * 
 */
class  ClearButtonTextWatcher implements TextWatcher{

	final N_MHLoginAty activity;

	ClearButtonTextWatcher(N_MHLoginAty n_mhloginaty){
		activity = n_mhloginaty;
	}

	@Override
	public void onTextChanged(CharSequence cs, int i, int j, int k){
		// Runs on each edit, so the button tracks the field live; beforeTextChanged and
		// afterTextChanged do nothing.
		if(cs.length() == 0)
			activity.clearPasswordButton.setVisibility(View.GONE);
		else
		if(activity.clearPasswordButton.getVisibility() == View.GONE)
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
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
