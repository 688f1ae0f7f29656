/*
 * Submits a service code for the current user and passes the reply back untouched through onRaw.
 * When the call failed or returned null, an error message goes through onError instead.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.protocol.SubmitCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交服务
 *
 */
public class SubmitTask extends WebServiceConnector{
	private SubmitCallback callback;

	/**
	 * The account and servicecode are DES-encrypted with apptoken. No strKey is sent, and an
	 * encryption error is printed while the request still starts.
	 */
	public SubmitTask(Context context, SubmitCallback callback,String appKey,String servicecode,String apptoken) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		try {
			props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), apptoken)));
			props.add(new KeyValue("servicecode", DesCipher.encrypt(servicecode,apptoken)));
			props.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://service.login.newmobile.com/", "SubmitCommonFunction", appKey, props, context);
	}
	
	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			callback.onRaw(result);
		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, failed));
		}
	}

}
