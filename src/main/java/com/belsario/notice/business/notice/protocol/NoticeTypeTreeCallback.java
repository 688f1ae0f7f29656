package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticeType;

import java.util.List;

/**
 * 公告类型回调
 */
public interface NoticeTypeTreeCallback {
	
	/**
	 * 加载 lxtypes
	 * @param noticeLxTypes
	 * @throws Exception
	 */
	void onLxTypesLoaded(List<NoticeType> noticeLxTypes) throws Exception;
	
	/**
	 * 加载错误
	 * @param message
	 */
	void onError(String message);
}
