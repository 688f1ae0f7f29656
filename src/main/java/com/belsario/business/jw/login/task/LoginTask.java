/*
 * Sends a login request to the web service as soon as it is built and routes the reply to a
 * LoginCallback. The constructor sends user name, password and a signature of both joined by & as
 * parameters and calls asyncConnect. taskexecute later receives the raw result and either reports
 * an error or parses the reply into UserInfo.
 */
package com.belsario.business.jw.login.task;

import com.belsario.business.jw.login.parser.LoginXmlParser;
import com.belsario.business.jw.login.callback.LoginCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 登录任务
 *
 */
public class LoginTask extends WebServiceConnector {
	private LoginCallback callback;

	public LoginTask(String userName, String passWord, LoginCallback callback, String jsCheck, String url) {
		this.callback = callback;

		if (jsCheck.equals("N")) {
			String[] userNames = "LoginNoJsCheck".split(",");
			if (userNames != null && userNames.length > 1) {
				String No = userNames[0];
				String jwLoginParam = userNames[1];
				userName = UserInfo.getInstance().lookupExtra(jwLoginParam);
			}

		}
		List<KeyValue> parameters = new ArrayList<KeyValue>();
		parameters.add(new KeyValue("userName", userName));
		parameters.add(new KeyValue("passWord", passWord));
		String signResult = UserInfo.getInstance().signRequest(userName + "&" + passWord);
		parameters.add(new KeyValue("strKey", signResult));
		super.asyncConnect("http://service.jw.com/", "LoginNoJsCheck", url, parameters);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		// A transport error, a null result, or a reply with an empty table or anyType{} all count
		// as failure; ResponseUtil turns the result into the error message.
		if (isError || result == null || result.contains("<table></table>") || result.contains("anyType{}")) {
			callback.onLoginError2(ResponseUtil.parseResponse(result, isError));
		} else {
			if (result != null) {
				try {
					callback.onLoginSuccess(LoginXmlParser.parse(result));
				} catch (DocumentException e) {
					// Exceptions from parsing and from onLoginSuccess itself are passed to
					// ResponseUtil.handleException with this task and do not reach the caller.
					ResponseUtil.handleException(e, this);
				} catch (Exception e) {
					ResponseUtil.handleException(e, this);
				}
			}
		}
	}

}
