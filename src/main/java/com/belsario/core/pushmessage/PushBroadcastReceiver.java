package com.belsario.core.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收推送消息数变化的广播，交给页面刷新
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
	private final PushListener listener;

	public PushBroadcastReceiver(PushListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			listener.handlePush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
