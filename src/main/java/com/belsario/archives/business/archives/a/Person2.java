package com.belsario.archives.business.archives.a;

/**
 * 数字档案人员检索结果中的一位人员
 */
public class Person2 {
	/** 工号 */
	private String id;
	/** 姓名 */
	private String name;
	/** 手机 */
	private String phone;
	/** 头像地址 */
	private String icon;

	public Person2(String id, String name, String phone, String icon) {
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getIcon() {
		return icon;
	}
}
