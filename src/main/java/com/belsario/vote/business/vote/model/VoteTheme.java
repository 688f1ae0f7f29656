package com.belsario.vote.business.vote.model;

/**
 * 投票主题：主题图片、主题颜色、投票截止时间（yyyy-MM-dd HH:mm，空为不限）
 */
public class VoteTheme {
	private final String zturl, ztys, jzsj;

	public VoteTheme(String zturl, String ztys, String jzsj) {
		this.zturl = zturl;
		this.ztys = ztys;
		this.jzsj = jzsj;
	}

	public String getZturl() {
		return zturl;
	}

	public String getZtys() {
		return ztys;
	}

	public String getJzsj() {
		return jzsj;
	}
}
