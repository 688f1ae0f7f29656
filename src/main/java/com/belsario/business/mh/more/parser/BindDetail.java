package com.belsario.business.mh.more.parser;

/**
 * 第三方账号绑定详情：type 1 QQ，2 微信，3 新浪微博；uid 第三方账号标识
 */
public class BindDetail {

	private String type;
	private String uid;

	public BindDetail(String type, String uid) {
		this.type = type;
		this.uid = uid;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}
}
