package com.belsario.business.mh.newhomepage.model;

/**
 * 首页轮播推荐项
 */
public class RecommendItem {
	private String title;
	private String imageUrl;
	private String linkUrl;

	public RecommendItem(String title, String imageUrl, String linkUrl) {
		this.title = title;
		this.imageUrl = imageUrl == null ? "" : imageUrl;
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
