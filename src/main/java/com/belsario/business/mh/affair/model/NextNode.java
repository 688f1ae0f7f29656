/*
 * Describes one target step an affair can move to next: its id, name, a flag, a link type, and the
 * assigned user's account and real name. NextNodeParser fills one instance per lx element through
 * these setters.
 */
package com.belsario.business.mh.affair.model;

import com.belsario.core.codes.TextInfo;

/*************************************************
描述：事务中心目标步骤信息对象类
**************************************************/
public class NextNode extends TextInfo {
	private static final long serialVersionUID = 1L;
	private String nextId = null;
	private String nextName = null;
	private String subjectFlag = null;
	private String linkType = null;
	/**
	 * The two user fields start as "", while the other fields start as null, so these read as
	 * empty strings before any setter runs.
	 */
	private String userName = "";
	private String realName = "";

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		// Every setter in this class trims its argument and throws NullPointerException on null.
		this.nextId = nextId.trim();
	}

	public String getNextName() {
		return nextName;
	}

	public void setNextName(String nextName) {
		this.nextName = nextName.trim();
	}

	public String getSubjectFlag() {
		return subjectFlag;
	}

	public void setSubjectFlag(String subjectFlag) {
		this.subjectFlag = subjectFlag.trim();
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType.trim();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName.trim();
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName.trim();
	}
}
