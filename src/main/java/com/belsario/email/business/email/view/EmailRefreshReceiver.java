package com.belsario.email.business.email.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收到新邮件推送时刷新邮件列表 */
class EmailRefreshReceiver extends BroadcastReceiver {
	final EmailListPage page;

	EmailRefreshReceiver(EmailListPage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.refreshList();
	}
}
