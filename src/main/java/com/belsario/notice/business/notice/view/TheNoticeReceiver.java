/*
 * On the broadcast, replaces the page's content with a new NoticeFragment wired to the page's
 * click listener, then clears the push notifications stored under type flag "301".
 */
package com.belsario.notice.business.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.af.notice.ui.NoticeFragment;
import com.belsario.notice.R;

class TheNoticeReceiver extends BroadcastReceiver {
	final TheNoticePage page;
	TheNoticeReceiver(TheNoticePage page){
		this.page = page;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		page.noticeFragment = new NoticeFragment();
		page.noticeFragment.setItemClickListener(page.itemClickListener);
		// replace removes the fragment that was there, so the list is built again from scratch.
		page.fragmentManager.beginTransaction().replace(R.id.content, page.noticeFragment).commit();
		
		page.clearPushNotifications("301");
	}
	
}
