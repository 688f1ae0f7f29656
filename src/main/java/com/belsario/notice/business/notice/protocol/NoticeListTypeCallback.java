/*
 * Receives the HomePageTab list parsed from the getMobileBackMhNewNoticeListType request, or an
 * error message.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.HomePageTab;

import java.util.List;

/**
 * 公告列表类型(getMobileBackMhNewNoticeListType)回调
 */
public interface NoticeListTypeCallback {
	void onListTypesLoaded(List<HomePageTab> result) throws Exception;
	void onError20(String message);
}
