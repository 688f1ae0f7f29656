/*
 * Calls Alipay's payV2 with the fragment's orderNumber and waits for its result map. It then sends
 * that map to the fragment's payHandler in a message with what = 1, the code PayResultHandler
 * handles.
 */
package com.belsario.onecard.view;

import android.os.Message;
import android.util.Log;

import java.util.Map;

/**
 * 调用支付宝支付并获取支付结果的线程
 */
class PayRunnable implements Runnable {
	final RechargeFragment fragment;

	PayRunnable(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	public void run() {
		// 构造支付对象
		com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(fragment.getActivity());
		// 调用支付接口，获取支付结果
		Map<String, String> result = alipay.payV2(fragment.orderNumber, true);
		Log.i("payResult", result.toString());

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		fragment.payHandler.sendMessage(msg);
	}
}
