package com.belsario.core.utils;

import android.content.Context;
import android.content.Intent;

import com.belsario.core.util.AppUtil;

import java.io.File;

/**
 * 文件工具，同 AppUtil 的文件方法
 */
public final class FileUtil {

	private FileUtil() {
	}

	public static String getServerUrl(Context c) { return AppUtil.getServerUrl(c); }
	public static String getStoragePath(Context c) { return AppUtil.getDataRoot(c); }
	public static boolean exists(String dir, String name) { return AppUtil.fileExists(dir, name); }
	public static String readFile(String dir, String name) { return AppUtil.readFile(dir, name); }
	public static boolean writeFile(String dir, String name, String content) { return AppUtil.writeFile(dir, name, content); }
	public static boolean deleteFile(String dir, String name) { return AppUtil.deleteFile(dir, name); }
	public static Intent getOpenFileIntent(Context c, File file) { return AppUtil.getOpenFileIntent(c, file); }
}
