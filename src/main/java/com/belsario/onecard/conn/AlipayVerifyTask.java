package com.belsario.onecard.conn;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.onecard.model.PayParams;
import com.common.json.RequestSigner;

import java.util.ArrayList;
import java.util.List;

/**
 * 把支付宝返回的支付结果交服务器验签入账
 */
public class AlipayVerifyTask extends WebServiceConnector {

	public AlipayVerifyTask(Context context, PayParams payParams) {
		String token = SharedPrefs.getToken(context.getApplicationContext());
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), token)));
			params.add(new KeyValue("kh", DesCipher.encrypt(SharedPrefs.getString(context.getApplicationContext(), "onecard", "ocid"), token)));
			params.add(new KeyValue("data", new RequestSigner().toJson(payParams.alipay_trade_app_pay_response)));
			params.add(new KeyValue("sign", payParams.sign));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, "alipayVerify", AppUtil.getServerUrl(context) + ENDPOINT_NEWMOBILE, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		LogUtil.log("alipayVerify", String.valueOf(result));
	}
}
