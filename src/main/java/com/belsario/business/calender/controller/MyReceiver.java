/*
 * Receives the alarm broadcast and reuses its intent, keeping the _id and _reType extras, to open
 * the MyAlarm screen.
 */
package com.belsario.business.calender.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.business.calender.view.MyAlarm;

/**
 * 日程安排到时提醒接收类<br>
 * 闹铃到时收到广播后启动提醒界面
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A receiver's Context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MyAlarm.class);
		context.startActivity(intent); // 启动提醒界面
	}
}
