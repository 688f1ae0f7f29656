package com.belsario.core.util;

/**
 * 校验工具
 */
public final class Validators {

	private Validators() {
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}
}
