/*
 * Holds a mail list row on top of TextInfo: subject, sender, send time, status, importance,
 * category, folder name and id, remark, and a list of receiver options. The same object also
 * serves as a flow step. getFlowName, getNodeType, getOperatorIds, getOperatorNames and
 * getSelectFlag return the sender, status, importance, category and send-time fields, so setting a
 * field for one use also changes the value seen by the other.
 */
package com.belsario.affairs.business.affairs.data;

import com.belsario.core.codes.TextInfo;

import java.util.ArrayList;

/**	
 * 邮件信息简单封装类	
 */
public class MailInfo extends TextInfo {

	private static final long serialVersionUID = 1L;
	private String subject = null; // 邮件主题
	private String sender = null; // 发件人
	private String sendTime = null; // 发送时间
	private String status = null;//邮件状态
	/**
	 * importance, category, folderName and remark start as "", while subject, sender, sendTime,
	 * status and folderId start as null.
	 */
	private String importance = ""; //重要程度
	private String category = ""; //邮件分类
	private String folderName= "";//邮件文件夹名称
	private String remark = ""; //对发送邮箱的描述

	private String folderId;//文件夹id
	
	private ArrayList<OptionItem> receiverList;

	/*---------------------------setter/getter---------------------------*/
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public ArrayList<OptionItem> getReceiverList() {
		return receiverList;
	}
	public void setReceiverList(ArrayList<OptionItem> receiverList) {
		this.receiverList = receiverList;
	}
	public String getFolderName() {
		return folderName;
	}
	public void setFolderName(String folderName) {
		// Most setters here trim, so a null argument throws NullPointerException; setRemark,
		// setFolderId and setReceiverList store the value as given.
		this.folderName = folderName.trim();
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject.trim();
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender.trim();
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime.trim();
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status.trim();
	}
	public String getImportance() {
		return importance;
	}
	public void setImportance(String importance) {
		this.importance = importance.trim();
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category.trim();
	}
	
	
	
	/** 流向名称（下一环节名） */
	public String getFlowName() {
		return sender;
	}

	/** 环节类型（20 为结束） */
	public String getNodeType() {
		// Example: a status set to " 20 " is trimmed to "20", and that is what this returns as the
		// node type.
		return status;
	}

	/** 操作人用户名（逗号分隔） */
	public String getOperatorIds() {
		return importance;
	}

	/** 操作人姓名（逗号分隔） */
	public String getOperatorNames() {
		return category;
	}

	/** 是否多选 */
	public String getSelectFlag() {
		return sendTime;
	}
}
