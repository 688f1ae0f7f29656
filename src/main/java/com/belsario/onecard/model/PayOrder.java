package com.belsario.onecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝订单业务参数（biz_content）
 */
public class PayOrder {
	@SerializedName("total_amount")
	private String amount;
	private String subject;
	@SerializedName("out_trade_no")
	private String orderNumber;
	@SerializedName("product_code")
	private String payType;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
