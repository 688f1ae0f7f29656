package com.belsario.core.util;

import android.util.Log;

import com.belsario.core.codes.AppConfig;

/**
 * 日志：调试信息只在调试模式下输出，错误总是输出
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String msg) {
		if (AppConfig.getInstance().debugMode) {
			Log.d(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void print(String tag, String msg) {
		log(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		error(tag, msg);
	}
}
