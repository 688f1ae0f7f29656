/*
 * Holds one mail attachment's id, kind, name, path and remark. The kind, name and path setters
 * trim their argument, so a null argument to them throws NullPointerException, while id and remark
 * are stored as given; isAttachValid then checks the trimmed values.
 */
package com.belsario.affairs.business.affairs.data;

/**	
 * 邮件附件	
 */
public class AttachmentInfo {
	private String attachId = null;//附件主键
	private String attachKind = null;//附件类型 固定为 附件信息(fjinfo)
	private String attachName = null;//附件名
	private String attachPath = null;//附件地址
	private String attachRemark = null;//附件描述

	/**---------------------------setter/getter---------------------------*/
	public String getAttachId() {
		return attachId;
	}
	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
	public String getAttachKind() {
		return attachKind;
	}
	public void setAttachKind(String attachKind) {
		this.attachKind = attachKind.trim();
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName.trim();
	}
	public String getAttachPath() {
		return attachPath;
	}
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath.trim();
	}
	/**
	 * 判断附件是否为有效信息
	 */
	public boolean isAttachValid() {
		// Valid only when the kind is exactly "fjinfo" and both path and name are non-null and
		// non-empty; for example, a name of "  " passed to setAttachName trims to "" and fails the
		// check.
		if ("fjinfo".equals(attachKind)
				&& attachPath != null && !"".equals(attachPath)
				&& attachName != null && !"".equals(attachName)) {
			return true;
		}
		return false;
	}
	public String getAttachRemark() {
		return attachRemark;
	}
	public void setAttachRemark(String attachRemark) {
		this.attachRemark = attachRemark;
	}

}
