package com.belsario.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {

	private static final Pattern HTML = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>|&(nbsp|lt|gt|amp|quot);");

	private StringUtils() {
	}

	/** null 为 ""，其余去首尾空白 */
	public static String trimOrEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	/** 转整数，无法转换时为 0 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(trimOrEmpty(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 以 "," 连接 */
	public static String joinVector(Vector<String> v) {
		if (v == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String s : v) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/** 按正则切分并去掉空项 */
	public static String[] splitNonEmpty(String s, String regex) {
		List<String> list = new ArrayList<String>();
		if (s != null) {
			for (String p : s.split(regex)) {
				if (p.trim().length() > 0) {
					list.add(p);
				}
			}
		}
		return list.toArray(new String[0]);
	}

	/** 是否含 HTML 标签或实体 */
	public static boolean containsHtmlChars(String s) {
		return s != null && HTML.matcher(s).find();
	}
}
