package com.belsario.core.utils;

import android.content.Context;

import com.belsario.core.util.SharedPrefs;

/**
 * 登录令牌 apptoken，同 SharedPrefs.getToken
 */
public final class TokenUtil {

	private TokenUtil() {
	}

	public static String getToken(Context context) {
		return SharedPrefs.getToken(context);
	}
}
