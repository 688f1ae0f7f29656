package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：checkBindPhoneAndEmail
 * 接口说明：检验用户手机、邮箱绑定状态
 */
public class CheckBindPhoneAndEmailConn extends WebServiceConnector {

	private ICheckBindPhoneAndEmailConn callback;

	public CheckBindPhoneAndEmailConn(Context context, ICheckBindPhoneAndEmailConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("username", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), appToken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "checkBindPhoneAndEmail", soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		if (isTimeout || response == null) { // 代表异常,接口无响应
			callback.getSafeStateErr();
			return;
		}
		callback.UserAndSafeInfoResponse(SafeParser.getCode(response), SafeParser.getEmail(response), SafeParser.getPhone(response));
	}
}
