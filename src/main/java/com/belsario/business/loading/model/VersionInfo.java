/*
 * Holds the fields of one VERSION element from a version check reply. Each string setter runs its
 * input through StringUtils.trimOrEmpty, the status is converted from text to an int, and the
 * version is assembled from three parts. Fields stay null, and the status stays 0, until set.
 * VersionXmlParser calls every setter for each VERSION element, so the last element wins.
 */
package com.belsario.business.loading.model;

import com.belsario.core.util.StringUtils;

/**
 * 功能：封装版本信息
 */
public class VersionInfo {

	private String companyTag;
	private String productType;
	private String versionType;
	private String university;
	private String version;
	private String prompt;
	/**
	 * Stays 0 until setStatus is called, which matches none of the three constants.
	 */
	private int status;
	private String url;
	private String tagUpdate;
	
	/**
	 * Same values as the UpdateInfo constants with the same names.
	 */
	public static final int FORCE_UPDATE = 1; //版本强制更新
	public static final int OPTIONAL_UPDATE = 2;  //选择更新
	public static final int NO_UPDATE = 3;//无需更新
	/**
	 * @param companyTag
	 * 功能：设置软件公司标识
	 */
	public void setCompanyTag(String companyTag) {
		this.companyTag = StringUtils.trimOrEmpty(companyTag);
	}
	/**
	 * @return
	 * 功能：获取软件公司标识
	 */
	public String getCompanyTag() {
		return companyTag;
	}
	/**
	 * @param productType:产品类型
	 * 功能：产品类型
	 */
	public void setProductType(String productType) {
		this.productType = StringUtils.trimOrEmpty(productType);
	}
	/**
	 * @return
	 * 功能：获取产品类型
	 */
	public String getProductType() {
		return productType;
	}
	/**
	 * @param versionType:产品版本类型
	 * 功能：产品版本类型
	 */
	public void setVersionType(String versionType) {
		this.versionType = StringUtils.trimOrEmpty(versionType);
	}
	/**
	 * @return
	 * 功能：获取产品版本类型
	 */
	public String getVersionType() {
		return versionType;
	}
	/**
	 * @param university
	 * 功能：学校
	 */
	public void setUniversity(String university) {
		this.university = StringUtils.trimOrEmpty(university);
	}
	/**
	 * @return
	 * 功能：获取学校
	 */
	public String getUniversity() {
		return university;
	}
	/**
	 * @param v1：主版本号
	 * @param v2：副版本号
	 * @param v3：修正版本号
	 * 功能：设置版本号
	 */
	public void setVersion(String v1, String v2, String v3) {
		// Parts 2, 1 and 0 give V2.1.0. A part that converts to an empty string still keeps its
		// dots, so parts 2, empty and 0 give V2..0.
		this.version = "V" + StringUtils.trimOrEmpty(v1)
				+ "." + StringUtils.trimOrEmpty(v2)
				+ "." + StringUtils.trimOrEmpty(v3);
	}
	/**
	 * @return
	 * 功能：获取版本号
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param prompt
	 * 功能：提示
	 */
	public void setPrompt(String prompt) {
		this.prompt = StringUtils.trimOrEmpty(prompt);
	}
	/**
	 * @return
	 * 功能：获取提示信息
	 */
	public String getPrompt() {
		return prompt;
	}
	/**
	 * @param status
	 * 功能：版本更新状态；1表示强制更新；2表示可选更新；3表示不需要更新
	 */
	public void setStatus(String status) {
		this.status = StringUtils.toInt(status);
	}
	/**
	 * @return
	 * 功能：获取版本状态
	 * 功能：版本更新状态；1表示强制更新；2表示可选更新；3表示不需要更新
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @param url
	 * 功能：Url：下载地址
	 */
	public void setUrl(String url) {
		this.url = StringUtils.trimOrEmpty(url);
	}
	/**
	 * @return
	 * 功能：获取下载地址
	 */
	public String getUrl() {
		return url;
	}

	public void setTagUpdate(String tagUpdate) {
		this.tagUpdate = StringUtils.trimOrEmpty(tagUpdate);
	}

	public String getTagUpdate(){
		return tagUpdate;
	}

}
