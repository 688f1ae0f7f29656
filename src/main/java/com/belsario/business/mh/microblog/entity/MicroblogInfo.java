package com.belsario.business.mh.microblog.entity;

/**
 * 微博列表项：发布者、时间、地点、内容（HTML）、配图地址（无图为空串）
 */
public class MicroblogInfo {

	public User user = new User();
	public String time = "";
	public String place = "";
	public String content = "";
	public String imageUrl = "";

	/** 发布者 */
	public static class User {
		public String name = "";
	}
}
