package com.belsario.business.mh.newschoolscenery.model;

import com.belsario.core.codes.TextInfo;

/**
 * 校园风景图片：缩略图地址、标题（TextInfo）、大图地址
 */
public class SceneryItem extends TextInfo {

	private static final long serialVersionUID = 1L;

	private String imageUrl;
	private String link;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
