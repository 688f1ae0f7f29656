/*
 * Holds one home-page tab: a name, trimmed through StringUtils.trimOrEmpty, and a type code that
 * TabParser fills with "0" to "4". The inherited title carries the tab's catalog.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

/**
 * 首页Tab数据模型
 *
 *
 */
public class HomeTab extends TextInfo {
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = StringUtils.trimOrEmpty(name);
	}



	


	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		// Stored as given, with no trimming, unlike the name.
		this.type = type;
	}
}
