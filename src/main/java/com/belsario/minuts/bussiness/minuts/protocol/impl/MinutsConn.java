package com.belsario.minuts.bussiness.minuts.protocol.impl;

import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 记事本服务请求：参数按 名,值 成对给出，返回 JSON（列表或 code/message 结果）
 */
abstract class MinutsConn extends WebServiceConnector {

	static final String NAMESPACE = "http://service.login.newmobile.com/";

	void call(String method, String url, String... nameValues) {
		List<KeyValue> params = new ArrayList<KeyValue>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.add(new KeyValue(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]));
		}
		asyncConnect(NAMESPACE, method, url, params);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (failed || result == null || result.trim().isEmpty()) {
			onError(ResponseUtil.getErrorMessage(result, failed));
			return;
		}
		try {
			onResult(result);
		} catch (JsonSyntaxException e) {
			onError(result);
		}
	}

	static <T> T fromJson(String json, Type type) {
		return new Gson().fromJson(json, type);
	}

	/** code/message 结果，成功时回调 message，否则报错 */
	void onCode(String json, String fallback) {
		ApiResponse r = fromJson(json, ApiResponse.class);
		if (r != null && r.isSuccess()) {
			onSuccess(r.getMessage());
		} else {
			onError(r == null || r.getMessage().isEmpty() ? fallback : r.getMessage());
		}
	}

	abstract void onResult(String json);

	void onSuccess(String message) {
	}

	abstract void onError(String message);
}
