/*
 * Checks the end time picked in the activity's dialog against the start time shown on screen. If
 * the end is not earlier than the start, it is written to the end-time view, and the dialog closes
 * either way.
 */
package com.belsario.business.calender.view;

import android.view.View;
import android.widget.Toast;

import com.belsario.business.calender.view.customcalendar.util.DateUtils2;

import java.util.Date;

class SaveDayClickListener implements View.OnClickListener{

    final AddEventDayActivity activity;

    SaveDayClickListener(AddEventDayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The date and time parts must join into the yyyy-MM-dd HH:mm:ss pattern parsed below, and
        // the start-time text must use that same pattern.
        String date_on = new StringBuilder().append(activity.selectedDate).append(" ").append(activity.selectedTime).toString();
        Date date_one = DateUtils2.parseDate(date_on, "yyyy-MM-dd HH:mm:ss");
        String date_sc = activity.startTimeView.getText().toString().trim();
        Date date_two = DateUtils2.parseDate(date_sc, "yyyy-MM-dd HH:mm:ss");
        // before is strict, so an end equal to the start is accepted.
        if(date_one.before(date_two)){
            Toast.makeText(activity,"结束时间不能早于开始时间",Toast.LENGTH_SHORT).show();
        }else{
            String dateStr2 = new StringBuilder().append(activity.selectedDate).append(" ").append(activity.selectedTime).toString();
            Date date = DateUtils2.parseDate(dateStr2, "yyyy-MM-dd HH:mm:ss");
            activity.endTimeView.setText(activity.dateFormat.format(date));
        }
        activity.endDialog.dismiss();
    }
}
