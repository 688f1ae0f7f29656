package com.belsario.vote.business.vote.model;

/**
 * 投票节目：节目编号、名称、部门、表演者、图片、票数、本人是否已投（1 已投，0 未投）
 */
public class VoteItem {
	private String jmid = "", title = "", dp = "", yy = "", url = "", tag = "0";
	private int ps;

	public VoteItem(String jmid, String title, String dp, String yy, String url, int ps, String tag) {
		this.jmid = jmid;
		this.title = title;
		this.dp = dp;
		this.yy = yy;
		this.url = url;
		this.ps = ps;
		this.tag = tag;
	}

	public String getJmid() {
		return jmid;
	}

	public String getTitle() {
		return title;
	}

	public String getDp() {
		return dp;
	}

	public String getYy() {
		return yy;
	}

	public String getUrl() {
		return url;
	}

	public int getPs() {
		return ps;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
