/*
 * Requests the app list for one module type and reports it through BrushCallback. The constructor
 * encrypts the account, module type and key with apptoken and starts the call. taskexecute parses
 * the reply with ModuleParser only when it differs from the copy cached under a per-module-type
 * key, so repeated identical replies produce no callback.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.BrushCallback;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 按模块类型获取应用列表
 *
 */
public class BrushItemTask extends WebServiceConnector{
	private BrushCallback callback;
	private String moduleType;
	private CacheManager cache;

	/**
	 * Fields are assigned before asyncConnect so they are ready for taskexecute. If encryption
	 * throws, the exception is printed and the request still goes out with only the entries added
	 * so far.
	 */
	public BrushItemTask(Context context, BrushCallback callback,String moduleType,String appKey,String apptoken) {
		this.callback = callback;
		cache = CacheManager.getInstance(context.getApplicationContext());
		this.moduleType = moduleType;
		List<KeyValue> props = new ArrayList<KeyValue>();
		try {
			props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), apptoken)));
			props.add(new KeyValue("moduletype", DesCipher.encrypt(moduleType,apptoken)));
			props.add(new KeyValue("strKey", DesCipher.encrypt("YOUR_STR_KEY",apptoken)));
			props.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://service.login.newmobile.com/", "CommonBrushFunction", appKey, props, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			// For example, moduleType 3 gives the key AppItemTypeDataListConn3. The cache is
			// written after the callback, so a callback that throws leaves the old value, and the
			// same reply is delivered again next time.
			String handledResult = cache.getString("AppItemTypeDataListConn"+moduleType);
			if(handledResult==null||!handledResult.equals(result)){
				callback.onBrushItems(ModuleParser.parseModules(result));
				cache.remove("AppItemTypeDataListConn"+moduleType);
				cache.putString("AppItemTypeDataListConn"+moduleType, result);
			
		}
		} else {
			callback.onBrushItemsError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
