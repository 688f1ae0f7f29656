/*
 * Fetches the systems available to the user and delivers them to TopTypeCallback as AppInfo
 * records parsed by HomePageTypeParser. The reply is parsed only when it differs from the one
 * cached under AppCenterTopTypeConn. The cache is updated after the callback returns.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.HomePageTypeParser;
import com.belsario.business.mh.appcenter.protocol.TopTypeCallback;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 用户具有的配置项目
 *
 */
public class TopTypeTask extends WebServiceConnector {
	private TopTypeCallback callback;
	private CacheManager cache;
	/**
	 * Note the argument order, with callback before context. Any exception while building the
	 * request, such as an encryption failure, is printed here, and then no request is sent at all.
	 */
	public TopTypeTask(TopTypeCallback callback,Context context,String appKey,String apptoken){
		this.callback = callback;
		cache = CacheManager.getInstance(context.getApplicationContext());
		try {
			this.requestTopTypes(context,appKey,apptoken);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户具有的系统列表
	 * @param context
	 * @param appKey
	 * @param apptoken  应用token
	 */
	private void requestTopTypes(Context context, String appKey, String apptoken) throws Exception{
		String authUrl = "http://service.login.newmobile.com/";
		List<KeyValue> props = new ArrayList<KeyValue>();
		//这里对数据进行加密
		props.add(new KeyValue("userName", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(),apptoken)));
		props.add(new KeyValue("apptoken", apptoken));
		this.asyncConnect(authUrl, "getALLXtYwByUser", appKey, props, context);
	}
	
	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if(!failed&&result != null){
			try {
				String handledResult = cache.getString("AppCenterTopTypeConn");
				// Parse errors and exceptions from onTopTypes both go to
				// ResponseUtil.handleException and skip the cache update, so the same reply is
				// parsed again next time.
				if(handledResult==null||!handledResult.equals(result)){
					callback.onTopTypes(HomePageTypeParser.parseHomePageTypes(result));
					cache.remove("AppCenterTopTypeConn");
					cache.putString("AppCenterTopTypeConn", result);
				}
			} catch (DocumentException e) {
				ResponseUtil.handleException(e,this);
			} catch (Exception e) {
				ResponseUtil.handleException(e,this);
			}
		}else{
			callback.onTopTypeError(ResponseUtil.getErrorMessage(result, failed));
		}
	}

}
