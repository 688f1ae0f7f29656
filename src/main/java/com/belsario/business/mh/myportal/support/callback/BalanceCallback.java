package com.belsario.business.mh.myportal.support.callback;

/**
 * 一卡通余额回调：取到余额时为余额文字，取不到时为 0
 */
public interface BalanceCallback {
	void onBalanceResult(int resultCode, String balance);

	void onBalanceResult(int resultCode, int balance);
}
