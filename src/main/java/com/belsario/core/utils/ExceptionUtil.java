package com.belsario.core.utils;

import com.belsario.core.util.ResponseUtil;

/**
 * 记录异常，同 ResponseUtil.handleException
 */
public final class ExceptionUtil {

	private ExceptionUtil() {
	}

	public static void handle(Exception e, Object source) {
		ResponseUtil.handleException(e, source);
	}
}
