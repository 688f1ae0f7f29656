/*
 * Hosts the calendar view: loads every event into a CalendarFragment, opens the add and list
 * screens, and keeps the fragment's events current. The selected date goes to AddEventDayActivity
 * as "selectTime", and a result of 1 from that request triggers refresh().
 */
package com.belsario.business.calender.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.view.customcalendar.fragment.CalendarFragment;

import java.util.ArrayList;

public class CalenderOoActivity extends CalenderFun{
    private CalendarFragment calendarFragment;
    /**
     * Stays 1 until the first onResume, which is skipped because onCreate has just loaded the
     * events.
     */
    int resumeCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calenderoo);
        // A null selection and null arguments load all events.
        ArrayList<ReminderOptions> events = queryEvents(null, null);
        calendarFragment = new CalendarFragment(events);
        calendarFragment.setDayEventLoader(new DayEventLoader(this));
        getSupportFragmentManager().beginTransaction().add(R.id.re_cotent, calendarFragment).commit();
    }

    /**
     * 返回
     */
    public void backView(View v) {
        finish();
    }

    /**
     * 跳转到增加事件
     */
    public void gotoAddEvent(View v) {
        // An empty time makes the add screen default to now.
        String time = (calendarFragment != null) ? calendarFragment.getSelectedTime() : "";
        Intent intent = new Intent(this, AddEventDayActivity.class);
        intent.putExtra("selectTime", time);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; onResume then also reloads all events.
        if (requestCode == 1 && resultCode == 1) {
            calendarFragment.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, every return re-queries and pushes fresh events, which covers
        // edits and deletes made in other screens.
        if (resumeCount == 1) {
            resumeCount++;// 自增
        } else {
            ArrayList<ReminderOptions> events = queryEvents(null, null);
            calendarFragment.updateEvents(events);
        }
    }

    /**
     * 跳转到我的事件列表
     */
    public void gotoMyEventList(View v) {
        Intent intent = new Intent(this, MyEventListActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 返回今天页面
     */
    public void returnToToday(View v) {
        calendarFragment.backToToday();
    }
}
