package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticeType;

import java.util.List;

/**
 * 公告类型回调
 */
public interface NoticeTypeListCallback {
	
	/**
	 * 加载公告类型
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
