/*
 * Click listener that does nothing; setting it on a view makes that view clickable without any
 * click action.
 */
package com.belsario.business.mh.login.view;

import android.view.View;

/**
 * 空的点击事件
 * 
 */
class EmptyClickListener implements android.view.View.OnClickListener
{

	final N_MHLoginAty activity;

    EmptyClickListener(N_MHLoginAty n_mhloginaty)
    {
        activity = n_mhloginaty;
    }

    @Override
	public void onClick(View view)
    {
    }
}
