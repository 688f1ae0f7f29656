package com.belsario.business.calender.view.customcalendar.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期：初一显示月名(如"正月"、"闰四月")，其余显示日名(如"初二"、"廿三")
 */
public class LunarDate {
	private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
	private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	private final int month;
	private final int day;
	private final boolean leap;

	public LunarDate(Calendar date) {
		ChineseCalendar c = new ChineseCalendar();
		c.setTimeInMillis(date.getTimeInMillis());
		month = c.get(ChineseCalendar.MONTH);
		day = c.get(ChineseCalendar.DAY_OF_MONTH);
		leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	@Override
	public String toString() {
		if (day == 1) {
			return (leap ? "闰" : "") + MONTHS[month];
		}
		if (day <= 10) {
			return "初" + DIGITS[day % 10];
		}
		if (day < 20) {
			return "十" + DIGITS[day % 10];
		}
		if (day == 20) {
			return "二十";
		}
		if (day < 30) {
			return "廿" + DIGITS[day % 10];
		}
		return "三十";
	}
}
