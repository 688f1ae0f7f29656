/*
 * Holds one saved login (account name, password and time) as read from and written to the account
 * table by AccountStore, which orders accounts by time and evicts the oldest.
 */
package com.belsario.core.avatar;

/**
 * 保存登录历史记录的bean
 * 
 */
public class Account {

	public static final String LOCAL_ID_KEY = "local_id_accoutsave";
	private String accountName;
	private String password;
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
