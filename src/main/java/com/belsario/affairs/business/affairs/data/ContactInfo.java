/*
 * Holds a contact's name, email, phone, department and remark on top of the TextInfo base type,
 * with setters that store values unchanged.
 */
package com.belsario.affairs.business.affairs.data;

import com.belsario.core.codes.TextInfo;

/**	
 * 联系人	
 */
public class ContactInfo extends TextInfo {
	private static final long serialVersionUID = 1L;
	private String name = null;//姓名
	private String email = null;//电子邮箱
	private String phone = null;//电话
	private String department= null;//部门
	private String remark = null;//备注
	
	/**
	 * 构造函数
	 */
	public ContactInfo(String name, String email, String phone,
			String department, String remark) {
		// super() runs the TextInfo no-arg constructor before any contact field is assigned.
		super();
		this.name = name;
		this.email = email;
		this.phone = phone;
		this.department = department;
		this.remark = remark;
	}
	
	public ContactInfo(){
		// Delegates with five empty strings, so a default contact holds "" rather than null in
		// every field even though each field initialiser is null.
		this("", "", "", "", "");
	}
	
	/**---------------------------setter/getter---------------------------*/
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	

}
