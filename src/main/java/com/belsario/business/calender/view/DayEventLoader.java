/*
 * Loads the events of one calendar day when a day is selected and hands them to the list adapter.
 * The day string becomes a one-day range, the activity runs the query, and the adapter's list is
 * replaced with the result.
 */
package com.belsario.business.calender.view;

import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.fragment.CalendarFragment;
import com.belsario.business.calender.view.customcalendar.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;

class DayEventLoader implements CalendarFragment.OnDaySelectedListener {
    final CalenderOoActivity activity;

    DayEventLoader(CalenderOoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(EventListAdapter holder, String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils2.parseDate(date));
        // Calendar.add rolls over month and year ends, so the last day of a month gives the first
        // day of the next month as the upper bound.
        calendar.add(Calendar.DATE, 1);
        String stringDate2 = DateUtils2.formatDate(calendar);
        ArrayList<ReminderOptions> events = activity.queryEvents("startdate between datetime (?) and datetime (?)", new String[]{date, stringDate2});
        holder.setEvents(events);
    }
}
