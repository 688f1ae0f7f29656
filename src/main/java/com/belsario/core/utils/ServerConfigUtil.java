package com.belsario.core.utils;

import android.content.Context;

import com.belsario.core.util.AppUtil;

/**
 * 服务器地址，同 AppUtil.getServerUrl
 */
public final class ServerConfigUtil {

	private ServerConfigUtil() {
	}

	public static String getServerAddress(Context context) {
		return AppUtil.getServerUrl(context);
	}
}
