/*
 * Sends an item back with the user's comment and reports success or failure to a
 * DoBackFlowCallback. The constructor encrypts the account, item id, comment and sign with
 * appToken, sends apptoken as given, and starts the asynchronous getdoBackFlow request.
 * taskexecute reads only the status through StatusParser, and ApiResponse.isSuccess chooses
 * between onDoBackFlowSuccess and onDoBackFlowError.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.DoBackFlowCallback;
import com.belsario.affairs.business.affairs.parser.StatusParser;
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
 * 退回流程
 */
public class DoBackFlowConn extends WebServiceConnector {
	private DoBackFlowCallback callback;

	public DoBackFlowConn(Context context, String id, String comment,
			DoBackFlowCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();

		// If any encryption throws, the trace is printed and the request still goes out with only
		// the parameters added before the failure.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("id", DesCipher.encrypt(id, appToken)));
			params.add(new KeyValue("comment",
					DesCipher.encrypt(comment, appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.example/", "getdoBackFlow", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetDoBackFlowConn response", result);
		if (status != true && result != null) {
			try {
				ApiResponse cl = StatusParser.parseStatus(result);
				if (cl.isSuccess()) {
					callback.onDoBackFlowSuccess();
				} else {
					callback.onDoBackFlowError(cl.getMessage());
				}

			} catch (DocumentException e) {
				// An exception from onDoBackFlowSuccess is also caught here; neither catch
				// notifies the callback.
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}

		} else {
			callback.onDoBackFlowError(ResponseUtil.getErrorMessage(result, status));
		}
	}

}
