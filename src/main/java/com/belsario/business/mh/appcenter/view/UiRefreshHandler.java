/*
 * Relays messages with what 1 to AppCenterPage.refreshUi on the handler's thread; other messages
 * are ignored.
 */
package com.belsario.business.mh.appcenter.view;

import android.os.Handler;
import android.os.Message;

class UiRefreshHandler extends Handler {

	AppCenterPage page;

	UiRefreshHandler(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			System.out.println("处理消息");
			page.refreshUi();
		}
	}

}
