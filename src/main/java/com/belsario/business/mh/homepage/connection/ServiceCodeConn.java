package com.belsario.business.mh.homepage.connection;

import android.content.Context;

import com.belsario.business.mh.homepage.callback.ServiceCodeCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交首页订阅的栏目（服务编码串）
 */
public class ServiceCodeConn extends WebServiceConnector {
	private ServiceCodeCallback callback;

	public ServiceCodeConn(Context context, ServiceCodeCallback callback, String url, String serviceCodes) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("username", UserInfo.getInstance(context).getAccount()));
		props.add(new KeyValue("serviceCode", serviceCodes == null ? "" : serviceCodes));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_MOBILEBACKMHTAB, "setNewsTab", url, props, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			callback.onServiceCodeLoaded(result);
		} else {
			callback.onServiceCodeError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
