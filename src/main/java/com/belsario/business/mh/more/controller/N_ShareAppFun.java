package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * @说明：分享应用
 */
public class N_ShareAppFun extends AppBaseActivity {

}
