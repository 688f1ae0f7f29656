/*
 * Holds one recommendation entry filled by RecommendListParser and RecommendParser. The inherited
 * title keeps its id, and its own fields keep the link id, headline, link URL, type, logo path,
 * body and data source.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

public class Recommend extends TextInfo {
	private static final long serialVersionUID = 1L;
	
	private String linkId;//链接ID
	private String title;//推荐标题
	private String linkUrl;
	private String type;
	private String logoPath;
	private String content;
	private String dataSource;
	
	public void setLinkId(String linkId) {
		this.linkId = StringUtils.trimOrEmpty(linkId);
	}
	public String getLinkId() {
		return this.linkId;
	}
	
	public void setRecommendTitle(String title) {
		this.title = StringUtils.trimOrEmpty(title);
	}
	public String getRecommendTitle() {
		return title;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = StringUtils.trimOrEmpty(linkUrl);
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public void  setType(String type){
		this.type = StringUtils.trimOrEmpty(type);
	}
	public String getType(){
		return type;
	}
	
	
	public void setLogoPath(String logoPath){
		this.logoPath = StringUtils.trimOrEmpty(logoPath);
	}
	public String getLogoPath(){
		return logoPath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		// Stored as given, without the trimming the other text setters apply; setDataSource
		// behaves the same way.
		this.content = content;
	}
	
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

}
