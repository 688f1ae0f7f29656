package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

/**
 * 已办事务的环节：下一环节编号、名称、是否多选、环节类型、用户名、姓名
 */
public class AffairQuery {

	private String title4 = "";// 下一环节编号
	private String sender = "";// 下一环节名称
	private String startDate = "";// 是否多选
	private String endDate = "";// 环节类型
	private String status = "";// 用户名
	private String type = "";// 姓名

	public String getTitle4() {
		return title4;
	}

	public void setTitle4(String title4) {
		this.title4 = title4;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
