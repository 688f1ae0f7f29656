/*
 * Posts and removes status-bar notifications keyed by an event's record ID. Tapping a notification
 * opens EventDetailActivity with that ID as the eventID extra. The same ID is the notification ID,
 * so posting again for an event replaces its notification, and cancelNotification with that ID
 * removes it.
 */
package com.belsario.business.calender.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.EventDetailActivity;

public class NotificationHelper {
	/**
	 * Holds static helpers only, so the class cannot be instantiated.
	 */
	private NotificationHelper() {
	}

	/**
	 * 显示通知
	 * 
	 * @param context
	 *            显示的上下文
	 * @param id
	 *            标识通知的ID
	 * @param stime
	 *            通知内容时间
	 * @param value
	 *            通知的文本
	 * @param title
	 *            通知的标题
	 */
	public static void showNotification(Context context, int id, String stime,
			String value, String title) {
		if (context == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		int icn = R.drawable.stat_notify_alarm;

		Intent intent = new Intent(context, EventDetailActivity.class);
		intent.putExtra("eventID", id);
		// The request code id keeps a separate pending intent for each event, and
		// FLAG_UPDATE_CURRENT refreshes the eventID extra.
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder b = new NotificationCompat.Builder(context);
		b.setContentTitle(title);
		b.setContentText(stime + "---" + value);
		// Ongoing blocks swipe dismissal, while auto-cancel still removes the notification when it
		// is tapped.
		b.setOngoing(true);
		b.setAutoCancel(true);
		b.setSmallIcon(icn);
		b.setContentIntent(pi);
		Notification n = b.getNotification();
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Overwrites the defaults so that sound, vibration and lights all apply.
		n.defaults = Notification.DEFAULT_ALL;
		nm.notify(id, n);
	}

	/**
	 * 取消通知
	 * 
	 * @param context
	 *            调用上下文
	 * @param id
	 *            通知ID
	 */
	public static void cancelNotification(Context context, int id) {
		if (context == null) {
			return;
		}
		((NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
				.cancel(id);
	}
}
