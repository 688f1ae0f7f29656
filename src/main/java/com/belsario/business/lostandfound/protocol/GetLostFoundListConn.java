/*
 * Sends an asynchronous web-service request for one page of lost-and-found items, parses the reply
 * into LostFoundMsg objects and passes the list to the caller's callback. The constructor starts
 * the request itself, so creating the object is the call. taskexecute then receives the raw reply
 * text.
 */
package com.belsario.business.lostandfound.protocol;

import android.content.Context;

import com.belsario.business.lostandfound.data.LostFoundMsg;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetLostFoundListConn extends WebServiceConnector {

	private ConnResultInterface<ArrayList<LostFoundMsg>> mCallback;

	public GetLostFoundListConn(Context context, String username,int nownum,
			final String isOver,final String title,
			ConnResultInterface<ArrayList<LostFoundMsg>> callback) {

		String apptoken = SharedPrefs.getToken(context
				.getApplicationContext());
		String url = AppUtil.getBaseUrl(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";

		this.mCallback = callback;
		String method = "getLossObjectList";
		String namespace = "http://service.login.newmobile.com/";
		List<KeyValue> parames = new ArrayList<KeyValue>();

		try {
			// Every value except apptoken is encrypted with DesCipher, using the token as the key.
			// If any encryption throws, the stack trace is printed and the request is still sent
			// with the parameters added so far.
			parames.add(new KeyValue("userid", DesCipher.encrypt(username, apptoken)));
			parames.add(new KeyValue("title",DesCipher.encrypt(title, apptoken)));
			parames.add(new KeyValue("isover",DesCipher.encrypt(isOver, apptoken)));
			// start is the caller's offset nownum and size is always 10; for example, nownum 20
			// asks for up to ten items from offset 20.
			parames.add(new KeyValue("start",DesCipher.encrypt(String.valueOf(nownum), apptoken)));
			parames.add(new KeyValue("size",DesCipher.encrypt("10", apptoken)));
			parames.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(namespace, method, url, parames,context);

	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		// The callback runs only for a non-null, non-error reply that parses. Otherwise nothing is
		// delivered, and a parse failure is only logged.
		if (result != null && !isError) {
			try {
				ArrayList<LostFoundMsg> msglist = 
						LostFoundMsg.parser(result);
				mCallback.onConnResponse(msglist);
			} catch (JSONException e) {
				LogUtil.logError("GetLostFoundList", e.toString());
			}
		}
	}

}
