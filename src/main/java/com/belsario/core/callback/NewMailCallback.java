package com.belsario.core.callback;

import com.belsario.core.counts.UnreadCounts;

/**
 * 未读邮件数回调
 */
public interface NewMailCallback {
	void getNewMailResponse(UnreadCounts unreadCounts) throws Exception;
}
