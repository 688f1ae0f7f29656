/*
 * Holds a single home-page title string, trimmed through StringUtils.trimOrEmpty when set, plus a
 * static version number fixed at 1.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.StringUtils;

public class HomeTitle extends TextInfo {

	private static final long serialVersionUID = 1L;
	
	
	
	private String title;//首页标题
	
	public String getHomeTitle() {
		return title;
	}
	public void setHomeTitle(String title) {
		this.title = StringUtils.trimOrEmpty(title);
	}

	
	public static long getVersion() {
        return 1L;
    }

}
