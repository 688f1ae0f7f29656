package com.belsario.business.mh.login.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.PasswordListener;
import com.belsario.business.mh.login.parser.ResultInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交手机号和验证码找回密码，新密码由短信发送
 */
public class PasswordRetakeTask extends WebServiceConnector {

	private PasswordListener callback;

	public PasswordRetakeTask(Context context, String phone, String code, PasswordListener callback, String url, String appToken) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("sjhm", phone));
		params.add(new KeyValue("yzm", code));
		params.add(new KeyValue("apptoken", appToken));
		asyncConnect(NAMESPACE_MH, "retakePwdByYzm", url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean isError) throws Exception {
		String msg = isError || response == null ? "" : ResultInfoParser.getMessage(response);
		if ("".equals(msg)) {
			callback.onError("找回密码失败");
		} else {
			callback.onSuccess(msg);
		}
	}
}
