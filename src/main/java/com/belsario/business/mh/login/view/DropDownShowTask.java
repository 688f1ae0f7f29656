/*
 * Runnable that opens the account field's drop-down list, printing and swallowing any exception so
 * a failed show cannot escape run.
 */
package com.belsario.business.mh.login.view;

/**
 * 展示账号的下拉显示框
 * 
 */
class DropDownShowTask implements Runnable {

	final N_MHLoginAty activity;

	DropDownShowTask(N_MHLoginAty n_mhloginaty) {
		activity = n_mhloginaty;
	}

	@Override
	public void run() {
		try {
			activity.accountInput.showDropDown();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
