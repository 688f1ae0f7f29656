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

/**
 * 接口名 ：updateLossObject
 * 接口说明：登记招领人（拾金不昧者），该条目即为已认领
 */
public class SubmitLostFoundPersonConn extends WebServiceConnector {

	private ConnResultInterface<String> mCallback;

	public SubmitLostFoundPersonConn(Context context, String person, String id,
			ConnResultInterface<String> callback) {
		this.mCallback = callback;
		String apptoken = SharedPrefs.getToken(context.getApplicationContext());
		String url = AppUtil.getBaseUrl(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		String method = "updateLossObject";
		String namespace = "http://service.login.newmobile.com/";
		List<KeyValue> parames = new ArrayList<KeyValue>();
		try {
			parames.add(new KeyValue("id", DesCipher.encrypt(id, apptoken)));
			parames.add(new KeyValue("lossuser", DesCipher.encrypt(person, apptoken)));
			parames.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(namespace, method, url, parames, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (result != null && !isError) {
			mCallback.onConnResponse(PublishData.parser(result));
		} else {
			mCallback.onConnResponse(ResponseUtil.handleResponse(result, isError));
		}
	}
}
