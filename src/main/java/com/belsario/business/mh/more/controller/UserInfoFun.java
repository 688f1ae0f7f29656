/*
 * Activity base that registers itself through addView on construction and leaves through backView.
 */
package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * Function of UserInfo
 */
public class UserInfoFun extends AppBaseActivity {

    public UserInfoFun() {
	addView(this);
    }
    public void back() {
	backView();
    }
}
