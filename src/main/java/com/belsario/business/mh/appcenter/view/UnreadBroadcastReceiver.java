package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读数变化时刷新应用列表
 */
class UnreadBroadcastReceiver extends BroadcastReceiver {
	final AppCenterPage page;

	UnreadBroadcastReceiver(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.uiHandler.sendEmptyMessage(1);
	}
}
