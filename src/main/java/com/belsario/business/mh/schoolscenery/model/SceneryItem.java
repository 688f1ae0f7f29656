/*
 * One scenery list entry, adding a title, picture path, blog path and author to TextInfo's fields.
 * Blog path and author go through trimOrEmpty when set, while title and picture path are stored as
 * given and may be null; this is why the list screen checks them for null.
 */
package com.belsario.business.mh.schoolscenery.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

public class SceneryItem extends TextInfo {

    /**
     * Exposes serialVersionUID, which is 1.
     */
    public static long getVersion() {
        return serialVersionUID;
    }

	private static final long serialVersionUID = 1L;
	
	private String title;
	private String picPath;
	private String blogPath;
	private String author;

	public String getTitle10() {
		return title;
	}
	public void setTitle10(String title) {
		this.title = title;
	}
	
	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String pic) {
		this.picPath = pic;
	}

	public void setBlogPath(String str) {
		this.blogPath = StringUtils.trimOrEmpty(str);
	}

	public String getBlogPath() {
		return this.blogPath;
	}
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = StringUtils.trimOrEmpty(author);
	}

}
