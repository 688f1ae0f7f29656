package com.belsario.util;

import android.content.Context;

import java.util.Calendar;

/**
 * 通用工具：空串判断、数字转换、时间与偏好设置
 */
public final class AppUtil {

	private AppUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 转整数，无法转换时为 0 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 本地时间的毫秒数，month 从 0 起 */
	public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	/** 读偏好设置，没有时为 null */
	public static String getPreference(Context context, String file, int mode, String key) {
		return context.getSharedPreferences(file, mode).getString(key, null);
	}

	public static void putPreference(Context context, String file, int mode, String key, String value) {
		context.getSharedPreferences(file, mode).edit().putString(key, value).apply();
	}
}
