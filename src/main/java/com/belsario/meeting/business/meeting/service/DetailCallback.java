package com.belsario.meeting.business.meeting.service;

import com.belsario.meeting.business.meeting.model.MeetingInfo;

/**
 * 返回结果处理
 *
 */
public interface DetailCallback {


		/**
		 * 会议详情加载完成
		 * @param meetingInfo
	     * @throws Exception
		 */
		public void onDetailLoaded(MeetingInfo meetingInfo) throws Exception;
		
		/**
		 * 返回为空或调用失败
		 */
		public void onDetailError(String errInfo);
}
