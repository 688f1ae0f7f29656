/*
 * Fetches the user's app list through the Commonfunction method and hands ModuleParser's result to
 * ItemTypeCallback. There is no cache, so each successful reply is parsed and delivered. A failed
 * call or a null result goes to onItemTypesError.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.ItemTypeCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户应用列表
 *
 */
public class ItemTypeTask extends WebServiceConnector{
	private ItemTypeCallback callback;

	/**
	 * userName and strKey are DES-encrypted with apptoken, while apptoken itself is sent as is. An
	 * encryption failure is only printed, and the request still starts.
	 */
	public ItemTypeTask(Context context, ItemTypeCallback callback,String appKey,String apptoken) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		try {
			props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), apptoken)));
			props.add(new KeyValue("strKey", DesCipher.encrypt("YOUR_STR_KEY",apptoken)));
			props.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://service.login.newmobile.com/", "Commonfunction", appKey, props, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			callback.onItemTypesLoaded(ModuleParser.parseModules(result));
		} else {
			callback.onItemTypesError(ResponseUtil.getErrorMessage(result, failed));
		}
	}

}
