package com.belsario.webmodule.listener;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.List;

/**
 * 网页模块的服务请求：异步调用，结果交给回调
 */
public class FlowPopupTouchListener {

	public static WebServiceConnector requestWebService(Context context, final OperatorPopupTouchListener callback,
			String endpoint, String namespace, String funcname, List<KeyValue> params) {
		WebServiceConnector connector = new WebServiceConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) throws Exception {
				if (timeout || result == null) {
					callback.errResponse(0, "");
				} else {
					callback.response(result);
				}
			}
		};
		connector.asyncConnect(namespace, funcname, endpoint, params, context);
		return connector;
	}
}
