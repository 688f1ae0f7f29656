package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.data.NoticeType;

import java.util.List;

/**
 * 公告类型(getNoticeLxType)回调
 */
public interface LxNoticeTypeCallback {
	
	/**
	 * 加载 lxTypes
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
