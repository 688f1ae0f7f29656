package com.belsario.email.business.email.entity;

import java.io.Serializable;

/**
 * 邮件：列表中的一项，或详情（收件人、抄送、正文、附件）
 */
public class MailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = ""; // 邮件id
	private String sender = ""; // 发件人（收件箱）或收件人（发件箱、草稿箱）
	private String senderId = "";
	private String senderName = "";
	private String date = ""; // 列表中显示的时间
	private String subject = "";
	private int attachmentFlag; // 是否有附件 1有
	private int readState; // 是否已读 1已读
	private int type; // 编辑类型 0新建 1回复 2回复全部 3转发
	private String sendTime = "";
	private String receiveTime = "";
	private String content = "";
	private String recipients = ""; // 收件人姓名（显示用）
	private String[] receiverIds, receiverNames, ccIds, ccNames;
	private String[] attachmentIds, attachmentNames, attachmentSizes;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSender() { return sender; }
	public void setSender(String sender) { this.sender = sender; }
	public String getSenderId() { return senderId; }
	public void setSenderId(String senderId) { this.senderId = senderId; }
	public String getSenderName() { return senderName; }
	public void setSenderName(String senderName) { this.senderName = senderName; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public int getAttachmentFlag() { return attachmentFlag; }
	public void setAttachmentFlag(int attachmentFlag) { this.attachmentFlag = attachmentFlag; }
	public int getReadState() { return readState; }
	public void setReadState(int readState) { this.readState = readState; }
	public int getEditType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getSendTime() { return sendTime; }
	public void setSendTime(String sendTime) { this.sendTime = sendTime; }
	public String getReceiveTime() { return receiveTime; }
	public void setReceiveTime(String receiveTime) { this.receiveTime = receiveTime; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getRecipients() { return recipients; }
	public void setRecipients(String recipients) { this.recipients = recipients; }
	public String[] getReceiverIds() { return receiverIds; }
	public void setReceiverIds(String[] receiverIds) { this.receiverIds = receiverIds; }
	public String[] getReceiverNames() { return receiverNames; }
	public void setReceiverNames(String[] receiverNames) { this.receiverNames = receiverNames; }
	public String[] getCcIds() { return ccIds; }
	public void setCcIds(String[] ccIds) { this.ccIds = ccIds; }
	public String[] getCcNames() { return ccNames; }
	public void setCcNames(String[] ccNames) { this.ccNames = ccNames; }
	public String[] getAttachmentIds() { return attachmentIds; }
	public void setAttachmentIds(String[] attachmentIds) { this.attachmentIds = attachmentIds; }
	public String[] getAttachmentNames() { return attachmentNames; }
	public void setAttachmentNames(String[] attachmentNames) { this.attachmentNames = attachmentNames; }
	public String[] getAttachmentSizes() { return attachmentSizes; }
	public void setAttachmentSizes(String[] attachmentSizes) { this.attachmentSizes = attachmentSizes; }
}
