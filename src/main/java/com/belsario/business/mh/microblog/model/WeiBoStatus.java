package com.belsario.business.mh.microblog.model;

import org.json.JSONObject;

/**
 * 一条微博：编号、发布时间、内容、配图、发布者
 */
public class WeiBoStatus {

	public String id;
	public String createdAt;
	public String text;
	public String picUrl;
	public String userName;

	/** 由微博时间线 JSON 中的一项生成 */
	public static WeiBoStatus fromJson(JSONObject json) {
		WeiBoStatus status = new WeiBoStatus();
		status.id = json.optString("idstr", json.optString("id"));
		status.createdAt = json.optString("created_at");
		status.text = json.optString("text");
		status.picUrl = json.optString("bmiddle_pic");
		JSONObject user = json.optJSONObject("user");
		status.userName = user == null ? "" : user.optString("screen_name");
		return status;
	}
}
