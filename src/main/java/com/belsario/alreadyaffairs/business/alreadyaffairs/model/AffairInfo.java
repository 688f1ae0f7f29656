package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

/**
 * 已办事务详情的一项：序号、列、列名、列值、大小（附件项的列为 fjinfo）
 */
public class AffairInfo {

	private String subject = "";// 序号
	private String type = "";// 列
	private String author = "";// 列名（附件项为附件编号）
	private String date = "";// 列值（附件项为附件名）
	private String remark = "";// 附件大小

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** 是否为有效的附件项 */
	public boolean isValid() {
		return "fjinfo".equals(type) && author != null && !"".equals(author)
				&& date != null && !"".equals(date);
	}
}
