/*
 * Turns an event's start time and chosen advance index into a one-shot wake-up alarm that
 * broadcasts to MyReceiver. It also posts a notification at the moment of scheduling. Indexes that
 * mean no reminder leave both the alarm and the notification unset.
 */
package com.belsario.business.calender.controller;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belsario.business.calender.view.customcalendar.util.DateUtil;

import java.util.Calendar;

/**
 * 闹铃设置类
 */
public class AlarmScheduler {
	/**
	 * 闹铃提醒
	 * 
	 * @param startDate
	 *            开始时间
	 * @param _id
	 *            记录ID
	 * @param advanceIndex
	 *            提前提醒
	 * @param retype
	 *            重复提醒
	 * @param clock_content
	 *            事件描述文本
	 * @param title
	 *            事件标题
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void scheduleAlarm(Context context, String startDate,
			int advanceIndex, int retype, int _id, String clock_content, String title) {
		if (context == null) {
			return;
		}
		int alertTime = -1;

		// The index order follows ReminderOptions.ADVANCE_LABELS: 1 gives 30 minutes early, 2
		// gives 10, 3 gives 5 and 4 gives on time; 0, 5 and any other value give -1, which means
		// no alarm.
		switch (advanceIndex) {// 设置到时提醒
		case 0:
			alertTime = -1;
			break;
		case 1:
			alertTime = 30;
			break;
		case 2:
			alertTime = 10;
			break;
		case 3:
			alertTime = 5;
			break;
		case 4:
			alertTime = 0; // 准时提醒
			break;
		case 5:
			alertTime = -1;
			break;
		default:
			alertTime = -1;
			break;
		}

		// 设置闹铃
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, MyReceiver.class);
		// 使用putExtra()方法添加的相关数据被放置在Intent的附加数据中
		intent.putExtra("_reType", retype);
		intent.putExtra("_id", _id);
		// The record ID serves as the request code, so each event keeps one pending alarm, and
		// FLAG_UPDATE_CURRENT refreshes its extras when the same event is rescheduled.
		PendingIntent sender = PendingIntent.getBroadcast(context, _id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();

		// startDate格式例如：2013-09-09 10:09:09
		c.setTime(DateUtil.parseDate(startDate,
				"yyyy-MM-dd HH:mm:ss"));
		// Example: a start of 10:09:09 with index 2 gives alertTime 10, so the alarm falls at
		// 09:59:09.
		c.add(Calendar.MINUTE, -alertTime);

		// 需要提醒且提醒时间未过时，显示通知并设置闹铃
		if (alertTime > -1 && now < c.getTimeInMillis()) {
			// Posted as soon as the alarm is set, not when it fires; it is skipped when no
			// reminder was chosen or the alert time has already passed.
			NotificationHelper.showNotification(context, _id, startDate, clock_content, title);
			// setExact exists only from API 19; older releases fall back to set.
			if (Build.VERSION.SDK_INT >= 19) {
				alarm.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
						sender);
			} else {
				alarm.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
			}
		}
	}
}
