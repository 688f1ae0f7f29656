/*
 * Sends a pre-check before an item is sent back and reports whether the server allows it. The
 * constructor encrypts the user's account, the item id and the user's sign with appToken as key,
 * sends apptoken as given, and starts the asynchronous getDoBackBefore request. taskexecute later
 * handles the response and calls either onSuccess or onError8 on the stored callback. Only a false
 * flag with a non-null reply is parsed; in every other case ResponseUtil supplies the error text.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.DoBackBeforeCallback;
import com.belsario.affairs.business.affairs.parser.NumInfoParser;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 退回前校验
 */
public class DoBackBeforeConn extends WebServiceConnector {
	private DoBackBeforeCallback callback;

	public DoBackBeforeConn(Context context, String id,
			DoBackBeforeCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If any encryption throws, the trace is printed and the request still goes out with only
		// the parameters added before the failure.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("id", DesCipher.encrypt(id, appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.log("SubmitAffairConn",
				"yhm = " + UserInfo.getInstance().getAccount());
		LogUtil.log("SubmitAffairConn", "id = " + id);

		asyncConnect("http://service.oa.example/", "getDoBackBefore", methodUrl,
				params, context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetDoBackBeforeConn response", result);
		if (status != true && result != null) {
			try {
				ApiResponse cl = NumInfoParser.parseNumInfo(result);
				// Only the exact code "0" counts as success; a null code or any other code sends
				// the parsed message to onError8.
				if ("0".equals(cl.getCode())) {
					callback.onSuccess();
				} else {
					callback.onError8(cl.getMessage());
				}

			} catch (DocumentException e) {
				// Exceptions thrown by onSuccess are caught here as well and go to
				// ResponseUtil.handleException; neither catch notifies the callback.
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}

		} else {
			callback.onError8(ResponseUtil.getErrorMessage(result, status));
		}
	}
}
