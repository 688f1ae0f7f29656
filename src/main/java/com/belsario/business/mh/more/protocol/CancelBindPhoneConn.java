package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：cancelBindPhone
 * 接口说明：用验证码解绑手机
 */
public class CancelBindPhoneConn extends WebServiceConnector {

	private ICancelBindPhoneConn callback;

	public CancelBindPhoneConn(String sjhm, String yzm, Context context, ICancelBindPhoneConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("sjhm", DesCipher.encrypt(sjhm, appToken)));
			keyValues.add(new KeyValue("yzm", DesCipher.encrypt(yzm, appToken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "cancelBindPhone", soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		if (isTimeout || response == null) { // 代表异常,接口无响应
			callback.CancelBindPhoneInfoMsg("手机解绑失败！");
			return;
		}
		callback.CancelBindPhoneResponse(SafeParser.getCode(response), SafeParser.getHintMsg(response));
	}
}
