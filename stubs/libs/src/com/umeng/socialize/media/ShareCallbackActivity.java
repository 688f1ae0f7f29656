// Stand-in for com.umeng.socialize.media.ShareCallbackActivity (Umeng social SDK, not served):
// the Alipay share callback screen; no platform calls back here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
