/*
 * Focus listener for the password field: on gaining focus with non-empty text it makes the
 * password clear button VISIBLE if it was GONE, and on losing focus or with empty text it hides
 * the button.
 */
package com.belsario.business.mh.login.view;

import android.view.View;

/**
 * 密码输入框焦点监听，有无密码输入,是否有焦点就显示或隐藏小叉子
 * 
 */
class  PasswordFocusListener implements android.view.View.OnFocusChangeListener
{

	final N_MHLoginAty activity;

    PasswordFocusListener(N_MHLoginAty n_mhloginaty)
    {
        activity = n_mhloginaty;
    }

    @Override
	public void onFocusChange(View view, boolean flag)
    {
        if(!activity.passwordInput.getText().toString().equals("") && flag)
        {
            if(activity.clearPasswordButton.getVisibility() == View.GONE)
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }
}
