package com.belsario.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 运行状态查询
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 应用是否在前台 */
	public static boolean isAppOnForeground(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo p : list) {
				if (p.processName.equals(packageName)
						&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/** 服务是否在运行，name 为服务类名（可只给简单类名） */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
		if (list != null) {
			for (ActivityManager.RunningServiceInfo s : list) {
				String cls = s.service.getClassName();
				if (cls.equals(name) || cls.endsWith("." + name)) {
					return true;
				}
			}
		}
		return false;
	}
}
