/*
 * Handles the message that PayRunnable posts with what = 1 and a result map; messages with any
 * other code are ignored. It wraps the map in a PayResult and reports success or failure by toast.
 * In both cases it then pops the fragment manager's back stack.
 */
package com.belsario.onecard.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.json.RequestSigner;
import com.belsario.onecard.model.PayParams;
import com.belsario.onecard.model.PayResult;
import com.belsario.onecard.conn.AlipayVerifyTask;

import java.util.Map;

class PayResultHandler extends Handler {
	final RechargeFragment fragment;

	PayResultHandler(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			@SuppressWarnings("unchecked")
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			// 支付宝返回此次支付结果
			String resultInfo = payResult.getResult();
			System.out.println(resultInfo);
			String resultStatus = payResult.getResultStatus();

			// resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// 解析支付结果并提交验证
				RequestSigner payVerify = new RequestSigner();
				// On success the result string is parsed from JSON into PayParams, which is passed
				// with the activity to a new AlipayVerifyTask.
				PayParams payParams = payVerify.fromJson(resultInfo, PayParams.class);

				AlipayVerifyTask alitask = new AlipayVerifyTask(fragment.getActivity(), payParams);
				Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				Log.e("alipay resultStatus", resultStatus);
				Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT)
						.show();
			}
			//退出该充值界面
			fragment.getActivity().getSupportFragmentManager()
					.popBackStack();
			break;
		}
	}
}
