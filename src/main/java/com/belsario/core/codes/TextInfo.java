package com.belsario.core.codes;

import java.io.Serializable;

/**
 * 带标题文本的数据基类：编号、标题、副标题
 */
public class TextInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private String subtitle = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
