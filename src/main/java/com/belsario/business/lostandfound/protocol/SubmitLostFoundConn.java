/*
 * Publishes one lost-and-found entry. The constructor encrypts the fields of a PublishData with
 * the stored app token and starts an asynchronous publishLossObject request. taskexecute then
 * answers the callback with one string: either parsed from the reply by PublishData.parser, or
 * built by ResponseUtil.handleResponse for a null or error reply.
 */
package com.belsario.business.lostandfound.protocol;

import android.content.Context;

import com.belsario.business.lostandfound.data.PublishData;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SubmitLostFoundConn extends WebServiceConnector {

	private ConnResultInterface<String> mCallback;

	public SubmitLostFoundConn(Context context, PublishData data,
			ConnResultInterface<String> callback) {
		this.mCallback = callback;
		String apptoken = SharedPrefs.getToken(context.getApplicationContext());
		String url = AppUtil.getBaseUrl(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		String method = "publishLossObject";
		String namespace = "http://service.login.newmobile.com/";
		List<KeyValue> parames = new ArrayList<KeyValue>();
		// The token serves both as the encryption key and as a plain parameter. An exception from
		// any encryption stops adding parameters, and the request is sent with those already in
		// the list.
		try {
			parames.add(new KeyValue("pulishuser", DesCipher.encrypt(data
					.getPulishuser(), apptoken)));			
			parames.add(new KeyValue("title", DesCipher.encrypt(data
					.getTitle(), apptoken)));			
			parames.add(new KeyValue("place", DesCipher.encrypt(data
					.getPlace(), apptoken)));			
			parames.add(new KeyValue("content", DesCipher.encrypt(data
					.getContent(), apptoken)));
			parames.add(new KeyValue("flag", DesCipher.encrypt(data
					.getFlag(), apptoken)));
			parames.add(new KeyValue("apptoken", apptoken));

		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(namespace, method, url, parames, context);

	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		String msg;
		// Success and failure both go through the same callback, so the caller must tell them
		// apart from the message text itself.
		if (result != null && !isError) {
			msg = PublishData.parser(result);
			mCallback.onConnResponse(msg);
		} else {
			msg = ResponseUtil.handleResponse(result, isError);
			mCallback.onConnResponse(msg);
		}
	}

}
