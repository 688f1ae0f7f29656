package com.belsario.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包查询
 */
public final class PackageUtil {

	private PackageUtil() {
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
