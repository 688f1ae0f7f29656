package com.belsario.onecard.model;

import java.io.Serializable;

/**
 * 一卡通卡片信息
 */
public class OneCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String personId;
	private String department;
	private String cardNo;
	private String balance;
	private String paymentTime;

	public OneCardInfo(String name, String personId, String department, String cardNo, String balance, String paymentTime) {
		this.name = name;
		this.personId = personId;
		this.department = department;
		this.cardNo = cardNo;
		this.balance = balance;
		this.paymentTime = paymentTime;
	}

	public String getName() {
		return name;
	}

	public String getPersonId() {
		return personId;
	}

	public String getDepartment() {
		return department;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getBalance() {
		return balance;
	}

	public String getPaymentTime() {
		return paymentTime;
	}
}
