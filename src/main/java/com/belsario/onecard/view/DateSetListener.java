/*
 * Stores the date picked in the dialog in the owning activity as its begin or end date, and shows
 * it, formatted by the activity, in the matching text view.
 */
package com.belsario.onecard.view;

import android.widget.DatePicker;

import com.belsario.core.view.MyDatePickerDialog;

/**
 * 日期设置监听器
 */
class DateSetListener implements MyDatePickerDialog.OnDateSetListener {
	final OneCardActivity activity;

	DateSetListener(OneCardActivity oneCardActivity) {
		activity = oneCardActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The value of selectingBegin when the date is set decides which set of fields and which
		// view are written.
		if (activity.selectingBegin) {
			activity.beginYear = year;
			activity.beginMonth = monthOfYear;
			activity.beginDay = dayOfMonth;
			String strTime = activity.formatDate(activity.beginYear,
					activity.beginMonth, activity.beginDay);
			activity.beginDateView.setText(strTime);
		} else {
			activity.endYear = year;
			activity.endMonth = monthOfYear;
			activity.endDay = dayOfMonth;
			String strTime = activity.formatDate(activity.endYear,
					activity.endMonth, activity.endDay);
			activity.endDateView.setText(strTime);
		}
	}
}
