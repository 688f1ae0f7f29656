/*
 * Receives the outcome of the getNoticeJwType request, either the parsed notice types or an error
 * message.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticeType;

import java.util.List;

/**
 * 教务系统公告类型(getNoticeJwType)回调
 */
public interface JwNoticeTypeCallback {
	void onTypesLoaded(List<NoticeType> data) throws Exception;
	void onError22(String message);
}
