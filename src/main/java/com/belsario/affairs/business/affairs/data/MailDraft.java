/*
 * Holds one mail draft or affair row on top of TextInfo, whose title and id it uses: subject,
 * sender, send time, content, an attachment list, type, priority, folder and mail id. PagedList
 * collects these as its page items. Both constructors start with an empty attachment list, but
 * setAttachments can replace it with any list, including null.
 */
package com.belsario.affairs.business.affairs.data;

import com.belsario.core.codes.TextInfo;

import java.util.ArrayList;
import java.util.List;

/**	
 * 邮件草稿	
 */
public class MailDraft extends TextInfo {
	private static final long serialVersionUID = 1L;
	
	private String subject = null;//邮件主题
	private String sender = null;// 发件人
	private String sendTime = null;//发送时间
	private String content = null;//邮件内容
	private List<AttachmentInfo> attachments = null;// 邮件附件（可能存在多个附件）
	private String mailType = null;//邮件类型
	private String priority = null;//邮件优先级
	private String folder = null; // 邮件所在文件夹
	private String mailId = null; // Email uid

	/**
	 * 构造函数
	 */
	public MailDraft(String title, String subject, String sender,
			String sendTime, String content) {
		super();
		// The list is created first, so getAttachments returns null only after setAttachments
		// stores null.
		this.attachments = new ArrayList<AttachmentInfo>();
		// The title lives in TextInfo and is set through its setter; this class has no title
		// field.
		super.setTitle(title);
		this.subject = subject;
		this.sender = sender;
		this.sendTime = sendTime;
		this.content = content;
	}

	public MailDraft() {
		// Delegates with empty strings, so subject, sender, sendTime and content start as "" while
		// mailType, priority, folder and mailId stay null.
		this("", "", "", "", "");
	}

	/**---------------------------setter/getter---------------------------*/
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<AttachmentInfo> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<AttachmentInfo> attachments) {
		this.attachments = attachments;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
	
	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	/** 事务编号 */
	public String getAffairsId() {
		// Returns the id held by TextInfo; there is no separate affairs id field.
		return getId();
	}

	/** 明细表名（事务列表中存于邮件类型） */
	public String getTableName() {
		// Returns the same value as getMailType, so setMailType also changes the table name
		// returned here.
		return mailType;
	}

}
