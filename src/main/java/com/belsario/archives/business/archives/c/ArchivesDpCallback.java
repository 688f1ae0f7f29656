package com.belsario.archives.business.archives.c;

import com.belsario.archives.business.archives.a.ArchivesDp;

import java.util.ArrayList;

/**
 * 数字档案单位列表回调
 */
public interface ArchivesDpCallback {
	/** 当前用户可查看的单位，空表示无权限 */
	void onArchivesDpLoaded(ArrayList<ArchivesDp> departments);

	/** 获取失败(应用中心页以 onArchivesDpFailed 之名接收) */
	default void onFailure4(String message) {
		onArchivesDpFailed(message);
	}

	default void onArchivesDpFailed(String message) {
	}
}
