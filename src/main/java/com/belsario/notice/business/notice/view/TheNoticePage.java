/*
 * Hosts a NoticeFragment in R.id.content and gives it a TheNoticeItemClickListener, so tapping a
 * row opens the detail page. On resume it registers a TheNoticeReceiver once for the package-named
 * action; that receiver swaps in a fresh fragment and calls clearPushNotifications. That method
 * cancels the JPush notifications recorded for a type flag and then forgets their ids.
 */
package com.belsario.notice.business.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.belsario.af.notice.ui.TestNoticeFragment;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.notice.R;

public class TheNoticePage extends FragmentActivity {
	private BroadcastReceiver receiver;

	FragmentManager fragmentManager = null;
	com.belsario.af.notice.ui.NoticeFragment noticeFragment = null;
	private TestNoticeFragment pushManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The content view and fragment manager are set before super.onCreate, which restores any
		// saved fragments; showNoticeFragment then runs after the restore and can find them.
		setContentView(R.layout.notice_main_page);
		initFragmentManager();
		super.onCreate(savedInstanceState);
		showNoticeFragment();
	}
	
	
	
	private void initFragmentManager() {
		fragmentManager = getSupportFragmentManager();
	}
	
	
	/**
	 * Reuses a fragment already in the container (for example one restored after recreation) and
	 * re-attaches the click listener to it; otherwise it adds a new one.
	 */
	public void showNoticeFragment(){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(noticeFragment == null){
			noticeFragment = (com.belsario.af.notice.ui.NoticeFragment) fragmentManager.findFragmentById(R.id.content);
			if(noticeFragment != null){
				noticeFragment.setItemClickListener(itemClickListener);
			}
		}
		if(noticeFragment == null){
			noticeFragment = new com.belsario.af.notice.ui.NoticeFragment();
			noticeFragment.setItemClickListener(itemClickListener);
			fragmentTransaction.add(R.id.content,noticeFragment);
		}else{
			fragmentTransaction.show(noticeFragment);
		}		
		fragmentTransaction.commit();
	}
	
	/**
	 * Field initializers run before onCreate, so this listener exists by the time
	 * showNoticeFragment hands it out.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TheNoticeItemClickListener(this);
		
	@Override
	protected void onResume() {
		super.onResume();
		// The null check registers the receiver only once across repeated resumes; it stays
		// registered until onDestroy.
		if (receiver == null) {
			receiver = new TheNoticeReceiver(this);
			IntentFilter filter = new IntentFilter("com.belsario.notice.business.notice.view");
			registerReceiver(receiver, filter);
		}
	}
		
	final void clearPushNotifications(String typeFlag) {
		Context context = getApplicationContext();
		// Called with the context before the static lookups below, and its return value is not
		// used.
		PushMessageUtil.getInstance(context);
		if (PushMessageUtil.getMessageIds(typeFlag) != null) {
			for (Integer notificationId : PushMessageUtil.getMessageIds(typeFlag)) {
				JPushInterface.clearNotificationById(context, notificationId);
			}
			PushMessageUtil.removeMessageIds(typeFlag);
		}
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
