package com.belsario.business.mh.microblog.model;

/**
 * 学校微博账号：编号、名称、简介、头像、背景图
 */
public class WeiBoAccount {

	public final String wbbh;
	public final String wbmc;
	public final String description;
	public final String profileImageUrl;
	public final String background;

	public WeiBoAccount(String wbbh, String wbmc, String description, String profileImageUrl, String background) {
		this.wbbh = wbbh;
		this.wbmc = wbmc;
		this.description = description;
		this.profileImageUrl = profileImageUrl;
		this.background = background;
	}
}
