package com.belsario.core.utils;

/**
 * 字符串工具
 */
public final class StringUtil {

	private StringUtil() {
	}

	/** null 为 ""，其余去首尾空白 */
	public static String format(String s) {
		return s == null ? "" : s.trim();
	}

	/** 含非空白字符 */
	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}
}
