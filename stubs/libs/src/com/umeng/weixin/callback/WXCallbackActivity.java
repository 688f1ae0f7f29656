// Stand-in for com.umeng.weixin.callback.WXCallbackActivity (Umeng social SDK, not served):
// the WeChat callback screen; WeChat never calls back here, so it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
