package com.belsario.business.oa.login.callback.request;

import android.util.Log;

import com.crypto.digest.md5.Md5Util;
import com.belsario.business.oa.login.callback.LoginCallback;
import com.belsario.business.oa.login.xml.LoginXmlParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class LoginConnection extends WebServiceConnector {

	private LoginCallback callback;

	public LoginConnection(String account, String password,
			LoginCallback callback, String serverAddress) {
		this.callback = callback;

		List<KeyValue> argList = new ArrayList<KeyValue>();
		argList.add(new KeyValue("yhm", account));
		Md5Util sign = new Md5Util();
		String checkStr = sign.encode(password);
		argList.add(new KeyValue("sign", checkStr));
		asyncConnect("http://service.oa.com/", "checkLogin", serverAddress,
				argList);
	}

	@Override
	public void taskexecute(String responseXml, boolean exception)
			throws Exception {
		Log.e("== xh ==", "OaLoginConn() response = " + responseXml);
		if (exception || responseXml == null) {
			callback.onLoginError(ResponseUtil.buildMessage(responseXml,
					exception));
		} else {
			try {
				if (responseXml != null) {
					if (responseXml.contains("></")) {  //XML格式的返回信息
						String returnStr = LoginXmlParser
								.parseErrorMessage(responseXml);
						if (!returnStr.equals("")) {
							callback.onLoginSuccess(returnStr);
						} else {
							callback.onLoginError("登录失败");  //其他错误
						}
					} else {
						callback.onLoginSuccess(responseXml);
					}

				}
			}
			catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			}
			catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		}
	}
}
