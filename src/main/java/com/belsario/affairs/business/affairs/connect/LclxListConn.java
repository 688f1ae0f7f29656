/*
 * Fetches the list of flow types for the current user and hands it to a LclxListCallback. The
 * constructor encrypts the account and sign with appToken and starts the asynchronous getLclxList
 * request; no item id is sent. taskexecute passes any accepted reply straight to FlowTypeParser
 * without checking for an error code.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.LclxListCallback;
import com.belsario.affairs.business.affairs.data.AffairOption;
import com.belsario.affairs.business.affairs.parser.FlowTypeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取流程类型列表
 */
public class LclxListConn extends WebServiceConnector {
	private LclxListCallback callback;
	private Context context;

	public LclxListConn(Context context, LclxListCallback callback,
			String methodUrl, String appToken) {
		super();
		this.context = context;
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// An encryption failure is only printed; the request is still sent with whatever
		// parameters were added.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.example/", "getLclxList", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		if (status != true && result != null) {
			// There is no catch here, so a parse failure propagates out of taskexecute and onError
			// is not called.
			ArrayList<AffairOption> list = FlowTypeParser.parseFlowTypes(result);
			callback.onLclxLoaded(list);
		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, status));
		}
	}

}
