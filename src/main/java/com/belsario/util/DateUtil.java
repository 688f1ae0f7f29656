package com.belsario.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

	private DateUtil() {
	}

	/** days 天之前的同一时刻 */
	public static Date getDateBefore(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c.getTime();
	}

	/** month 从 0 起 */
	public static Date toDate(int year, int month, int day, int hour, int minute, int second) {
		return new Date(AppUtil.toMillis(year, month, day, hour, minute, second));
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
