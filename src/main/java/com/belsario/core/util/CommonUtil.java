package com.belsario.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文本工具
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	/** 时间戳文本，null 时取当前时间（yyyy-MM-dd HH:mm:ss） */
	public static String normalize(String time) {
		return time != null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 按格式解析日期，失败时为当前时间 */
	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException | RuntimeException e) {
			return new Date();
		}
	}

	/** 今天、昨天，或 MM-dd */
	public static String getDayText(Calendar cal) {
		Calendar today = Calendar.getInstance();
		if (sameDay(cal, today)) {
			return "今天";
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(cal, today)) {
			return "昨天";
		}
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(cal.getTime());
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatDateTime(Calendar cal) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(cal.getTime());
	}
}
