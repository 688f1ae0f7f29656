package com.belsario.affairs.business.affairs.data;

/**
 * 选择器选项：代码（编号）与名称，如流程类型、办理人
 */
public class AffairOption {

	private String code = "";// 代码（编号）
	private String name = "";// 名称

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/** 编号即代码 */
	public void setId(String id) {
		this.code = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
