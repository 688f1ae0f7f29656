/*
 * Callback for loaded card details. On success it turns the card's pay data into JSON, creates an
 * order from it and starts a thread running the fragment's refreshTask. When nothing is loaded it
 * shows a failure toast and pops the back stack.
 */
package com.belsario.onecard.view;

import android.widget.Toast;

import com.common.json.RequestSigner;
import com.belsario.onecard.model.CardDetail;
import com.belsario.onecard.callback.DetailCallback;
import com.belsario.onecard.controller.OrderController;

/**
 * 生成订单的监听器
 */
class PayOrderListener implements DetailCallback {
	final RechargeFragment fragment;

	PayOrderListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;

	}

	@Override
	public void onDetailLoaded(CardDetail card) {
		// 利用账户信息生成订单
		RequestSigner signer = new RequestSigner();
		String str = signer.toJson(card.getPayData());
		// The thread is built here but started only after orderNumber is assigned, so the order
		// number is already set when the thread begins.
		Thread payThread = new Thread(fragment.refreshTask);

		// 生成订单
		fragment.orderNumber = OrderController.createOrder(card, str);
		// 订单生成后启动支付线程
		payThread.start();
	}

	@Override
	public void onEmpty() {
		Toast.makeText(fragment.getActivity(), "生成订单失败", Toast.LENGTH_SHORT).show();
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
