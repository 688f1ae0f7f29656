package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

/**
 * 由宿主页面统一打开应用页面
 */
public interface IntentHandler {
	void handleIntent(Intent intent);
}
