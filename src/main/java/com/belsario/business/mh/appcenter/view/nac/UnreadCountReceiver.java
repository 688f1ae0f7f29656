/*
 * On the broadcast the activity registers for, asks each of the activity's item fragments to
 * refresh its grid through notifyAdapter.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnreadCountReceiver extends BroadcastReceiver {
	
	final N_Aty_AppCenter activity;
	
	UnreadCountReceiver(N_Aty_AppCenter activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("appcenter notify unreadcount");
		for (int i = 0; i < activity.fragments.size(); i++) {
			activity.fragments.get(i).notifyAdapter();
		}
	}
	
}
