package com.belsario.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：登录令牌 apptoken 及按文件名存取的字符串
 */
public final class SharedPrefs {

	private static final String TOKEN_FILE = "apptoken";
	private static final String TOKEN_KEY = "apptoken";

	private SharedPrefs() {
	}

	private static SharedPreferences sp(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void saveToken(Context context, String token) {
		saveString(context, TOKEN_FILE, TOKEN_KEY, token);
	}

	/** 登录令牌，没有时为 "" */
	public static String getToken(Context context) {
		return sp(context, TOKEN_FILE).getString(TOKEN_KEY, "");
	}

	public static String getAppToken(Context context) {
		return getToken(context);
	}

	/** 没有时返回 null */
	public static String getString(Context context, String file, String key) {
		return sp(context, file).getString(key, null);
	}

	public static String getString2(Context context, String file, String key) {
		return getString(context, file, key);
	}

	public static void saveString(Context context, String file, String key, String value) {
		sp(context, file).edit().putString(key, value).apply();
	}

	public static void saveInt(Context context, String file, String key, int value) {
		sp(context, file).edit().putInt(key, value).apply();
	}

	public static void removeKey(Context context, String file, String key) {
		sp(context, file).edit().remove(key).apply();
	}
}
