/*
 * Holds one receiver picked from an address book: name, email and department as strings, plus an
 * integer address-book type that starts at 0. Every setter stores its value unchanged, and nothing
 * here validates the values.
 */
package com.belsario.affairs.business.affairs.data;

/**
 * 收件人的信息	
 */
public class ReceiverInfo { 
	private String receiverName;//姓名
	private String receiverEmail;//邮件
	private String receiverDept;//部门
	private int receiverType;//通讯簿类型
	
	/**---------------------------setter/getter---------------------------*/
	
	public int getReceiverType() {
		return receiverType;
	}
	public void setReceiverType(int receiverType) {
		this.receiverType = receiverType;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getReceiverEmail() {
		return receiverEmail;
	}
	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}
	public String getReceiverDept() {
		return receiverDept;
	}
	public void setReceiverDept(String receiverDept) {
		this.receiverDept = receiverDept;
	}
	
	

}
