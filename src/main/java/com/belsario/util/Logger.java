package com.belsario.util;

import android.util.Log;

/**
 * 以类名为标签的调试日志
 */
public class Logger {

	private final String tag;

	public Logger(Class<?> cls) {
		tag = cls.getSimpleName();
	}

	public void d(String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
