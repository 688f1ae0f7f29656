package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：getEmailBindingsYzm
 * 接口说明：获取邮箱绑定验证码
 */
public class EmailBindingsYzmConn extends WebServiceConnector {

	private IEmailBindingsYzmConn callback;

	public EmailBindingsYzmConn(String email, Context context, IEmailBindingsYzmConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("email", DesCipher.encrypt(email, appToken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "getEmailBindingsYzm", soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		if (isTimeout || response == null) { // 代表异常,接口无响应
			callback.EmailBindingsYzmMsg("发送验证码失败！");
			return;
		}
		callback.EmailBindingsYzmResponse(SafeParser.getCode(response), SafeParser.getHintMsg(response));
	}
}
