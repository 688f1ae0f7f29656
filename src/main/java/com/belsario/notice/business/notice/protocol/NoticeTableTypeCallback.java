package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticeType;

import java.util.List;

/**
 * 公告列表标题类型(getNoticeListTableType)回调
 */
public interface NoticeTableTypeCallback {
	
	/**
	 * 加载 lxTypes
	 * @param noticeTypes
	 * @throws Exception
	 */
	void onLxTypesLoaded(List<NoticeType> noticeTypes) throws Exception;
	
	/**
	 * 加载错误
	 * @param message
	 */
	void onError(String message);

}
