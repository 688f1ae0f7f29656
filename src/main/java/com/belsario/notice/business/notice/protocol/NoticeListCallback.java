/*
 * Receives a parsed page of notices, or an error message, from NoticeListConnection.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticePage;

/**
 * 公告列表回调
 */
public interface NoticeListCallback {
	void onListLoaded(NoticePage data) throws Exception;

	void onError21(String message);
}
