package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：getPhoneCancelBindingsYzm
 * 接口说明：获取手机解绑验证码
 */
public class PhoneCancelBindingsYzmConn extends WebServiceConnector {

	private IPhoneCancelBindingsYzmConn callback;

	public PhoneCancelBindingsYzmConn(String sjhm, Context context, IPhoneCancelBindingsYzmConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("sjhm", DesCipher.encrypt(sjhm, appToken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "getPhoneCancelBindingsYzm", soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		if (isTimeout || response == null) { // 代表异常,接口无响应
			callback.PhoneCancelBindingsYzmMsg("获取验证码失败！");
			return;
		}
		callback.PhoneCancelBindingsYzmResponse(SafeParser.getCode(response), SafeParser.getHintMsg(response));
	}
}
