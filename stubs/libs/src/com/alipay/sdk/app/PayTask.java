// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served; the payment service is not rebuilt):
// every payment answers unpaid (resultStatus 6001, cancelled) unless a test has set the answer with answerWith.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	static Map<String, String> sAnswer;

	public PayTask(Activity activity) {
	}

	/** For tests only: the result map the next payments answer with (null: unpaid). */
	public static void answerWith(Map<String, String> result) {
		sAnswer = result;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		if (sAnswer != null) return new HashMap<>(sAnswer);
		Map<String, String> unpaid = new HashMap<>();
		unpaid.put("resultStatus", "6001");
		unpaid.put("result", "");
		unpaid.put("memo", "用户中途取消");
		return unpaid;
	}
}
