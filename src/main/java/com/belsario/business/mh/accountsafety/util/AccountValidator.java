package com.belsario.business.mh.accountsafety.util;

import java.util.regex.Pattern;

/**
 * 账号格式校验：空值、纯数字、手机号、邮箱
 */
public class AccountValidator {

	/** 手机号：1 开头的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNumeric(String s) {
		return !isEmpty(s) && s.trim().matches("\\d+");
	}

	public static boolean isMobileNumber(String s) {
		return !isEmpty(s) && MOBILE.matcher(s.trim()).matches();
	}

	/** 手机号是否有效 */
	public static boolean isValidPhone(String s) {
		return isMobileNumber(s);
	}

	public static boolean isEmail(String s) {
		return !isEmpty(s) && EMAIL.matcher(s.trim()).matches();
	}
}
