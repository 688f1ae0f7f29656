package com.belsario.onecard.model;

/**
 * 一卡通余额（余额与卡号）
 */
public class Balance {
	private String balance;
	private String cardId;

	public Balance(String balance, String cardId) {
		this.balance = balance;
		this.cardId = cardId;
	}

	public String getBalance() {
		return balance;
	}

	public String getCardId() {
		return cardId;
	}
}
