/*
 * Receives either the parsed notice detail or an error message from NoticeInfoConnection.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.Notice;

/**
 * 公告详情(getNoticeInfo)回调
 */
public interface NoticeInfoCallback {
	void onInfoLoaded(Notice data) throws Exception;
	void onError(String message);

}
