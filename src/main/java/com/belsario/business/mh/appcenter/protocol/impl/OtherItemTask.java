/*
 * Fetches a further app list through CommonOtherFunction and delivers ModuleParser's categories to
 * onItemTypes. When the call failed or returned null, the error text goes to onOtherItemsError
 * instead. No cache is kept, so identical replies are delivered every time.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.OtherItemCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class OtherItemTask extends WebServiceConnector{
	private OtherItemCallback callback;

	/**
	 * Same parameters as ItemTypeTask: encrypted userName and strKey plus the plain apptoken. An
	 * encryption error is printed and the request still starts.
	 */
	public OtherItemTask(Context context, OtherItemCallback callback,String appKey,String apptoken) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		try {
			props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), apptoken)));
			props.add(new KeyValue("strKey", DesCipher.encrypt("YOUR_STR_KEY",apptoken)));
			props.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://service.login.newmobile.com/", "CommonOtherFunction", appKey, props, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			callback.onItemTypes(ModuleParser.parseModules(result));
		} else {
			/**
			 * 返回错误信息
			 */
			callback.onOtherItemsError(ResponseUtil.getErrorMessage(result, failed));
		}
	}

}
