package com.belsario.notification.business.notification.list.model;

/**
 * 推送消息（PushMsgList 的一条；extras 里的 type/typeCode 为消息类型）
 */
public class Notification2 {
	public String id;
	public String addresser; // 推送人
	public String sendMode; // 推送方式
	public String content; // 推送内容
	public String sentTime; // 推送时间
	public String extras;
	public String type;
	public String typeCode;
	public int checkedState; // 1 选中，0 未选中

	public String getId() {
		return id;
	}

	public int getCheckState() {
		return checkedState;
	}
}
