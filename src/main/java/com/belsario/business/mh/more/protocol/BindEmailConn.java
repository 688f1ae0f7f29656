package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：bindEmail
 * 接口说明：用验证码绑定邮箱
 */
public class BindEmailConn extends WebServiceConnector {

	private IBindEmailConn callback;

	public BindEmailConn(String username, String yzm, Context context, IBindEmailConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("username", DesCipher.encrypt(username, appToken)));
			keyValues.add(new KeyValue("yzm", DesCipher.encrypt(yzm, appToken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "bindEmail", soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		if (isTimeout || response == null) { // 代表异常,接口无响应
			callback.BindEmailConnInfoMsg("邮箱绑定失败！");
			return;
		}
		callback.BindEmailConnInfoResponse(SafeParser.getCode(response), SafeParser.getHintMsg(response));
	}
}
