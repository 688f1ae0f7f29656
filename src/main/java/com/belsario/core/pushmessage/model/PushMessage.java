package com.belsario.core.pushmessage.model;

/**
 * 推送消息
 */
public class PushMessage {
	private String messageId = "";
	private String title = "";
	private String content = "";
	private String time = "";
	private String url = "";
	private String messageType = "";
	private String extra = "";

	public String getMessageId() { return messageId; }
	public void setMessageId(String messageId) { this.messageId = messageId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getMessageType() { return messageType; }
	public void setMessageType(String messageType) { this.messageType = messageType; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
}
