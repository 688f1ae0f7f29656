package com.belsario.core.data;

import java.util.HashSet;
import java.util.Set;

/**
 * 程序运行期间的缓存：已删除、已读的邮件 id（列表页据此刷新）
 */
public class AppCache {
	private static final AppCache instance = new AppCache();
	public final Set<String> deletedIds = new HashSet<String>();
	public final Set<String> readIds = new HashSet<String>();

	public static AppCache getInstance() {
		return instance;
	}
}
