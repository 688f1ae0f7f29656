package com.belsario.core.callback;

import com.belsario.core.counts.UnreadCounts;

/**
 * 获取未读邮件数的结果
 */
public interface UnreadCountsCallback {
	void onSuccess(UnreadCounts unreadCounts) throws Exception;

	void onError(String message);
}
