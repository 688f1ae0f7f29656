package com.belsario.onecard.model;

/**
 * 一条消费或充值记录
 */
public class BillRecord {
	/** 所在月份，如 2024年05月 */
	public String month;
	/** 交易时间 yyyy-MM-dd HH:mm:ss */
	public String time;
	/** 交易金额 */
	public String value;
	/** 交易地点 */
	public String place;
	/** 交易后余额 */
	public String balance;
}
