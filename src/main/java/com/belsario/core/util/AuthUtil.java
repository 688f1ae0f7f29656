package com.belsario.core.util;

import android.content.Context;

/**
 * 接口认证信息：登录令牌 apptoken
 */
public final class AuthUtil {

	private AuthUtil() {
	}

	public static String getAuthInfo(Context context) {
		return SharedPrefs.getToken(context);
	}
}
