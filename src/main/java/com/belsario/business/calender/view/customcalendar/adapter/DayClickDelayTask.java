/*
 * Runs after a day click to redraw the clicked page from the rewound Calendar. It clears the
 * shared selecting flag, set by DayClickListener, only after that redraw.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.ViewGroup;

import java.util.Calendar;

class DayClickDelayTask implements Runnable {
    final DayClickListener click;
    private final ViewGroup week;
    private final Calendar current;

    DayClickDelayTask(DayClickListener click, ViewGroup week, Calendar current) {
        this.click = click;
        this.week = week;
        this.current = current;
    }

    @Override
    public void run() {
        click.pager.fillWeeks(week, current);
        CalendarPagerAdapter.selecting = false;
    }
}
