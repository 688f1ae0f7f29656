/*
 * Fetches the user's personal portal app list and delivers it through PortalCallback. The
 * constructor sends the encrypted account and key along with apptoken. taskexecute parses with
 * ModuleParser only when the reply differs from the one cached under PortalItemDataListConn, then
 * stores the new reply.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.PortalCallback;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户获取应用程序列表
 *
 */
public class PortalItemTask extends WebServiceConnector {
	private PortalCallback callback;
	private CacheManager cache;

	/**
	 * If encryption fails, the error is printed and the request still goes out with the entries
	 * added before the failure.
	 */
	public PortalItemTask(Context context, PortalCallback callback,String appKey,String apptoken) {
		this.callback = callback;
		cache = CacheManager.getInstance(context.getApplicationContext());
		List<KeyValue> props = new ArrayList<KeyValue>();
		try {
			props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), apptoken)));
			props.add(new KeyValue("strKey", DesCipher.encrypt("YOUR_STR_KEY",apptoken)));
			props.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("------------beforePortalItemDataListConn--------------------");
		// 获取个人门户
		this.asyncConnect("http://service.login.newmobile.com/", "myPortalFunction",
				appKey, props,context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			String handledResult = cache.getString("PortalItemDataListConn");
			// An unchanged reply yields no callback, not even an error. The cache is written after
			// onItemTypes, so a callback that throws keeps the old value.
			if(handledResult==null||!handledResult.equals(result)){
				callback.onItemTypes(ModuleParser.parseModules(result));
				cache.remove("PortalItemDataListConn");
				cache.putString("PortalItemDataListConn", result);
			}
		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, failed));
		}
		
	}
}
