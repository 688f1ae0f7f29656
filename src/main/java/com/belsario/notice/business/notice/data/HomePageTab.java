package com.belsario.notice.business.notice.data;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

/**
 * 主页标签的bean
 */

public class HomePageTab extends TextInfo {
	
	/**
	 * Fields stay null until a setter runs. HomeTabParser passes raw elementText results, so any
	 * missing child element leaves null here.
	 */
	private static final long serialVersionUID = 1L;
	
	private String type = null;
	private String name = null;
	private String status =null;

	/**
	 * 获取名称
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// Only the name goes through StringUtils.trimOrEmpty. Type and status are stored exactly
		// as given.
		this.name = StringUtils.trimOrEmpty(name);
	}

	/**
	 * 获取状态
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 获取类型
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}


	
	
}
