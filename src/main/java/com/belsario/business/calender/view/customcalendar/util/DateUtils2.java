package com.belsario.business.calender.view.customcalendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历的日期工具：日期统一为 yyyy-MM-dd
 */
public class DateUtils2 {
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	public static String formatDate(Calendar calendar) {
		return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
	}

	public static Date parseDate(String date) {
		return parseDate(date, DATE_PATTERN);
	}

	/** 按 pattern 解析，解析失败返回 null */
	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 星期几 */
	public static String weekdayName(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
