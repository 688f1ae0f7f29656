/*
 * Calls the getQRcode web service method with the app token as its only parameter and hands the
 * outcome to a QrCodeCallback. Construction starts the asynchronous call at once, and taskexecute
 * later receives the raw response.
 */
package com.belsario.business.weixin.request;

import android.content.Context;

import com.belsario.business.weixin.parser.QrCodeParser;
import com.belsario.business.weixin.qrcode.QrCodeInfo;
import com.belsario.business.weixin.callback.QrCodeCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;

public class QrCodeRequest extends WebServiceConnector {
	private QrCodeCallback callback;
	private final String method = "getQRcode";

	public QrCodeRequest(Context context, QrCodeCallback callback, String url, String apptoken) {
		// Assigned before asyncConnect so that the callback is in place when taskexecute runs.
		this.callback = callback;
		ArrayList<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/", method, url, params);
	}

	@Override
	public void taskexecute(String result, boolean flag) throws Exception {
		// A null result or a set flag counts as failure, and ResponseUtil turns it into a message;
		// a DocumentException from parsing propagates out of this method.
		if (result == null || flag) {
			callback.onError(ResponseUtil.getErrorMessage(result, flag));
		} else {
			ArrayList<QrCodeInfo> qrCodes = QrCodeParser.parse(result);
			if (qrCodes != null) {
				callback.onSuccess(qrCodes);
			} else {
				callback.onError(result);
			}
		}

	}

}
