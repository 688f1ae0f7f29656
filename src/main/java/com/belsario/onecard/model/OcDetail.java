package com.belsario.onecard.model;

/**
 * 一卡通明细（按日期查询）
 */
public class OcDetail {
	private String aspect;
	private String balance;
	private String outlay;
	private String time;

	public OcDetail(String aspect, String balance, String outlay, String time) {
		this.aspect = aspect;
		this.balance = balance;
		this.outlay = outlay;
		this.time = time;
	}

	public String getAspect() {
		return aspect;
	}

	public String getBalance() {
		return balance;
	}

	public String getOutlay() {
		return outlay;
	}

	public String getTime() {
		return time;
	}
}
