package com.belsario.business.mh.login.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.parser.ResultInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.tokenerr.TokenResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户账号密码登录的异步请求
 */
public class NewLoginTask extends WebServiceConnector {

	private LoginCallback callback;

	protected NewLoginTask(LoginCallback callback) {
		this.callback = callback;
	}

	public NewLoginTask(Context context, String userName, String password, LoginCallback callback, String url) {
		this(callback);
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("userName", userName));
		params.add(new KeyValue("passWord", password));
		asyncConnect(NAMESPACE_NEWMOBILE, FUN_NEWLOGIN, url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || result == null) {
			callback.onError(ResponseUtil.getErrorMessage(result, isError));
		} else if (result.contains("<mh>")) {
			// 解析用户信息并返回app_token
			Object user = TokenResponseParser.parseUserInfo(result);
			callback.onLoginSuccess(user, TokenResponseParser.getAppToken());
		} else {
			String msg = ResultInfoParser.getMessage(result);
			callback.onError("".equals(msg) ? "登录失败" : msg);
		}
	}
}
