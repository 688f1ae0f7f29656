/*
 * Runnable that, while page.countdownFinished is true, lowers page.countdown by one each second,
 * shows it on the send button and reposts itself on page.handler.
 */
package com.belsario.business.mh.login.view;

import android.os.Message;

/**
 * 每秒更新一次验证码重新获取的倒计时
 * 
 */
class CountdownTask implements Runnable {

	final FindPWbackNextPage page;

	CountdownTask(FindPWbackNextPage findpwbacknextpage) {
		page = findpwbacknextpage;
	}

	@Override
	public void run() {
		if (page.countdownFinished) {
			page.countdown = page.countdown - 1;
			page.sendCodeButton.setText((new StringBuilder("(")).append(
					page.countdown).append(")秒后可重新获取").toString());
			page.handler.postDelayed(this, 1000L);
			// At zero the message is sent right after the next run was posted; the handler sets
			// countdownFinished false before that delayed run, so it does nothing and the loop
			// stops. From 2 the button shows 1, then 0, then the handler's text.
			if (page.countdown == 0) {
				Message message = new Message();
				message.what = 1;
				page.handler.sendMessage(message);
			}
		}
	}
}
