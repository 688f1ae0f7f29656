package com.belsario.mhscdxjcxy.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 对接微信分享
 */
public class WXEntryActivity extends WXCallbackActivity{

}
