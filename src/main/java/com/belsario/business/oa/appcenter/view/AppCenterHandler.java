/*
 * Refreshes the page's grid adapter when it receives a message whose what is 1; all other messages
 * are ignored.
 */
package com.belsario.business.oa.appcenter.view;

import android.os.Handler;
import android.os.Message;

class AppCenterHandler extends Handler {
	final OaAppCenterPage page;

	AppCenterHandler(OaAppCenterPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Value 1 is the message posted by OaAppCenterPage.getNewMailResponse.
		case 1:
			page.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
