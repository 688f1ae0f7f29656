/*
 * Carries one news entry built by HomePageNewsParser and NewsInfoParser. The inherited title and
 * subtitle hold the id and creation time, and its own fields hold the headline, body, logo path,
 * source, introduction, summary, category and link. Most setters pass text through
 * StringUtils.trimOrEmpty, but the link is kept as given.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

/**
 * 首页Tab新闻数据模型
 *
 *
 */

public class NewsItem extends TextInfo {

	private static final long serialVersionUID = 1L;
	
	
	private String title;//标题
	private String content;
	private String logoPath;
	private String source; //新闻来源
	private String introduce;
	private String summary;
	private String category;
	private String url;
	
	
	public static long getVersion() {
        return 1L;
    }
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		// Kept exactly as given, without the trimming the other text setters apply.
		this.url = url;
	}
	public String getNewsTitle() {
		return title;
	}
	public void setNewsTitle(String title) {
		this.title = StringUtils.trimOrEmpty(title);
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = StringUtils.trimOrEmpty(content);
	}
	
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = StringUtils.trimOrEmpty(logoPath);
	}
	/**
	 * Unlike the other getters, this never returns null: an unset source comes back as an empty
	 * string.
	 */
	public String getSource() {
		if(source == null)
		{
			return "";
		}
		else
		{
			return source;
		}
		
	}
	public void setSource(String source) {
		this.source = StringUtils.trimOrEmpty(source);
	}
	public String getNewsSummary() {
		return summary;
	}
	public void setNewsSummary(String summary) {
		this.summary = StringUtils.trimOrEmpty(summary);
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = StringUtils.trimOrEmpty(category);
	}
	public void setIntroduce(String introduce) {
		this.introduce = StringUtils.trimOrEmpty(introduce);
	}
	public String getIntroduce() {
		return introduce;
	}

}
