package com.belsario.business.mh.myportal.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读数变化时刷新新版我的门户的应用列表
 */
class UnreadReceiver extends BroadcastReceiver {
	final New_MyportalPage page;

	UnreadReceiver(New_MyportalPage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.portalAdapter.notifyDataSetChanged();
	}
}
