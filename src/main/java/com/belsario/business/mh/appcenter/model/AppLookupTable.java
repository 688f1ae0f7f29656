/*
 * Maps an integer module code to an icon resource ID, an activity class and a title, using static
 * maps that are shared process-wide and stay empty until the put methods fill them. These maps are
 * separate fields from those in AppRegistry. An unregistered code yields icon 0 and a null class
 * or title.
 */
package com.belsario.business.mh.appcenter.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 类说明   绑定功能模块和页面
 *
 */
public class AppLookupTable {
	static SparseIntArray iconIds = new SparseIntArray(3);
	static SparseArray<Class<?>> activityClasses = new SparseArray<Class<?>>(3);
	static SparseArray<String> titles = new SparseArray<String>(3);

	public static int getIcon(int code) {
		return iconIds.get(code);
	}

	public static Class<?> getActivityClass(int code) {
		return activityClasses.get(code);
	}

	public static String getTitle(int code) {
		return titles.get(code);
	}

	public static void putIcon(int code, int resId) {
		iconIds.put(code, resId);
	}

	public static void putActivityClass(int code, String classname) {
		try {
			// If the named class cannot be loaded, the stack trace is printed and any class
			// already stored under code is kept.
			Class<?> clazz = Class.forName(classname);
			activityClasses.put(code, clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void putTitle(int code, String title) {
		titles.put(code, title);
	}
}
