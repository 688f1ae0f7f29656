package com.belsario.archives.business.archives.a;

/**
 * 档案中的一项信息：名称及其值
 */
public class InfoItem {
	private String name;
	private String value;

	public InfoItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
