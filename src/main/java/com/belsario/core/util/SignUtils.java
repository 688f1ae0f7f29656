package com.belsario.core.util;

import com.belsario.core.codes.UserInfo;

/**
 * 其他业务系统（学工等）接口的签名，算法同 UserInfo.computeSign
 */
public final class SignUtils {

	private SignUtils() {
	}

	public static String generateSign(String userName) {
		return UserInfo.getInstance().computeSign(userName);
	}

	public static String encryptSign(String userName) {
		return generateSign(userName);
	}
}
