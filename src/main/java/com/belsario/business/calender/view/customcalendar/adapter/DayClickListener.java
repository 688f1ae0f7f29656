/*
 * Handles a tap on a day cell of the month grid. It records the cell's tag as both the selected
 * and the clicked date, sends message 90 to the handler, and schedules a redraw of the page 200 ms
 * later.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 日历日期点击监听器
 */
class DayClickListener implements View.OnClickListener {
    final CalendarPagerAdapter pager;
    private final ViewGroup cell;
    private final Calendar current;
    private final ViewGroup week;

    DayClickListener(CalendarPagerAdapter pager, ViewGroup cell, Calendar current, ViewGroup week) {
        this.pager = pager;
        this.cell = cell;
        this.current = current;
        this.week = week;
    }

    @Override
    public void onClick(View view) {
        CalendarPagerAdapter.selecting = true;
        CalendarPagerAdapter.selectedDate = cell.getTag().toString();
        if (pager.handler != null) {
            pager.handler.sendEmptyMessage(90);
        }

        CalendarPagerAdapter.clickedDate = cell.getTag().toString();
        // 回到本页第一格（6行 x 7列）后重新填充
        current.add(Calendar.DATE, -42);
        // The redraw is posted on the adapter's handler, so setHandler must already have been
        // called when any cell is clicked.
        pager.handler.postDelayed(new DayClickDelayTask(this, week, current), 200);
    }
}
