package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 周日历日期点击监听器：选中该日并重绘本周
 */
class EventDayClickListener implements View.OnClickListener {
	private final EventCalendarPagerAdapter pager;
	private final ViewGroup cell;
	private final Calendar current;
	private final ViewGroup week;

	EventDayClickListener(EventCalendarPagerAdapter pager, ViewGroup cell, Calendar current, ViewGroup week) {
		this.pager = pager;
		this.cell = cell;
		this.current = current;
		this.week = week;
	}

	@Override
	public void onClick(View view) {
		CalendarPagerBase.selectedDate = cell.getTag().toString();
		CalendarPagerBase.clickedDate = cell.getTag().toString();
		if (pager.handler != null) {
			pager.handler.sendEmptyMessage(90);
		}
		// 回到本周第一格后重新填充
		current.add(Calendar.DATE, -7);
		pager.fillWeek(week, current);
	}
}
