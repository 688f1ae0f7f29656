/*
 * Confirm button of the start-time dialog: joins selectedDate and selectedTime, parses them,
 * writes the formatted start and sets the end one day later.
 */
package com.belsario.business.calender.view;

import android.view.View;

import com.belsario.business.calender.view.customcalendar.util.DateUtils2;

import java.util.Calendar;
import java.util.Date;

class StartTimeConfirmListener implements View.OnClickListener {
    final AddEventDayActivity activity;

    StartTimeConfirmListener(AddEventDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The two parts are joined with a space to fit the "yyyy-MM-dd HH:mm:ss" pattern.
        String startTime = new StringBuilder(String.valueOf(activity.selectedDate)).append(" ").append(activity.selectedTime).toString();
        Date date = DateUtils2.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        activity.startTimeView.setText(activity.dateFormat.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The end is always reset to start plus one day, so a 09:30:00 start gives a 09:30:00 end
        // on the next day and overwrites any end chosen earlier.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        activity.endTimeView.setText(activity.dateFormat.format(calendar.getTime()));
        activity.startDialog.dismiss();
    }
}
