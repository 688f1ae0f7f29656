package com.belsario.core.util;

import android.content.Context;

/**
 * 服务器地址，同 AppUtil.getServerUrl
 */
public final class ServerUtil {

	private ServerUtil() {
	}

	public static String getServerUrl(Context context) {
		return AppUtil.getServerUrl(context);
	}
}
