package com.belsario.meeting.business.meeting.service;

import com.belsario.meeting.business.meeting.model.MeetingList;

/**
 * 返回结果处理
 *
 */
public interface ListCallback {
	/**
	 * 会议列表加载完成
	 * @param newsListInfo
	 * @param thisPage
     * @throws Exception
	 */
	public void onListLoaded(MeetingList newsListInfo,int thisPage) throws Exception;
	/**
	 * 返回为空或调用失败
	 * @param errInfo  异常信息
	 * @param thisPage 页码
	 */
	public void onListError(String errInfo,int thisPage);
}
