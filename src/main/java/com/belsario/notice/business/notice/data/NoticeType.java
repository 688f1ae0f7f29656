package com.belsario.notice.business.notice.data;

/**
 * 公告类型：编号(bh)与名称(mc)
 */
public class NoticeType {
	private String code;
	private String name;

	public String getId() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
