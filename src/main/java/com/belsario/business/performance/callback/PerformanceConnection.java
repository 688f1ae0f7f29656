package com.belsario.business.performance.callback;

import android.content.Context;

import com.belsario.business.performance.data.Performance;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class PerformanceConnection extends WebServiceConnector {
	ResultCallback<ArrayList<Performance>> callback;

	public PerformanceConnection(Context context,
			ResultCallback<ArrayList<Performance>> callback) {

		this.callback = callback;
		String token = SharedPrefs.getToken(context.getApplicationContext());
		String serverAddress = AppUtil.getServerAddress(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		// 方法名称
		String methodName = "getAllScores";
		String name = UserInfo.getInstance(context).getAccount();
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			// 用户名加密
			params.add(new KeyValue("username", DesCipher.encrypt(name, token)));
			// 凭据
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nameSpace = "http://service.login.newmobile.com/";
		asyncConnect(nameSpace, methodName, serverAddress, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isException) throws Exception {
		if (result == null || isException) {
			callback.OnConnErr(ResponseUtil.buildMessage(result, isException));
		} else {

			ArrayList<Performance> list = Performance.parseList(result);
			callback.OnConnResult(list);

		}
	}
}
