/*
 * Handler that ends the resend countdown of FindPWbackNextPage: a message with what == 1 sets
 * countdownFinished to false, which stops CountdownTask, and puts the resend text back on the
 * button.
 */
package com.belsario.business.mh.login.view;

import android.os.Handler;
import android.os.Message;

/**
 * 用来计算验证码重新获取的倒计时
 * 
 */
class CountdownHandler extends Handler {

	final FindPWbackNextPage page;

	CountdownHandler(FindPWbackNextPage findpwbacknextpage) {
		page = findpwbacknextpage;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			page.countdownFinished = false;
			page.sendCodeButton.setText("点我重新获取");
		}
	}
}
