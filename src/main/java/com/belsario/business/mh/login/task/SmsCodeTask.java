package com.belsario.business.mh.login.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.HintListener;
import com.belsario.business.mh.login.parser.ResultInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码时向绑定手机发送验证码
 */
public class SmsCodeTask extends WebServiceConnector {

	private HintListener callback;

	public SmsCodeTask(Context context, String phone, HintListener callback, String url, String appToken) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("sjhm", phone));
		params.add(new KeyValue("apptoken", appToken));
		asyncConnect(NAMESPACE_MH, "getRetakePwdYzm", url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean isError) throws Exception {
		if (isError || response == null) {
			callback.onHintError("获取验证码失败！");
			return;
		}
		// 001 发送成功，其余为错误码
		callback.onHint(ResultInfoParser.getCode(response), ResultInfoParser.getMessage(response));
	}
}
