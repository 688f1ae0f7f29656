package com.belsario.core.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识：由设备型号与系统指纹生成的固定 UUID
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	public static String getDeviceId() {
		String s = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
		return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
