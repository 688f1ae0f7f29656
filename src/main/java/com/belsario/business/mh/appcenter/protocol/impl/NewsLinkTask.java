/*
 * Asks the getNewsList method for news entries with a given id and passes the extracted url to
 * NewsLinkCallback. taskexecute reports a url only when it differs from the one cached under
 * UrlConn. It falls back to the raw reply when no url is found and sends the error text through
 * onRaw on failure.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.NewsParser;
import com.belsario.business.mh.appcenter.protocol.NewsLinkCallback;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序中心, 获取新闻链接
 *
 */
public class NewsLinkTask extends WebServiceConnector {
	private NewsLinkCallback callback;
	private CacheManager cache;

	public NewsLinkTask(Context context,NewsLinkCallback callback, String appKey, String newsId) {
		cache = CacheManager.getInstance(context.getApplicationContext());
		this.callback = callback;
		this.requestNewsLink( appKey,callback, newsId);
	}
	
	/**
	 * 请求新闻列表
	 * @param appKey
	 * @param callback
	 * @param newsId
	 */
	private void requestNewsLink(String appKey,NewsLinkCallback callback,String newsId){
		List<KeyValue> props = new ArrayList<KeyValue>();
		// start 1 and size 5 fix the window requested. NewsParser then keeps only the last news
		// element's url.
		props.add(new KeyValue("start", "1"));
		props.add(new KeyValue("size", "5"));
		props.add(new KeyValue("id", newsId));
		this.asyncConnect("http://service.login.newmobile.com/", "getNewsList", appKey, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			String handledResult = cache.getString("UrlConn");
			String url = NewsParser.parseNewsUrl(result);
			if(url!=null){
				// A url equal to the cached one produces no callback at all. A DocumentException
				// from the parser propagates out of this method.
				if (handledResult == null || !handledResult.equals(url)) {
					cache.remove("UrlConn");
					cache.putString("UrlConn", url);
					callback.onUrl(url);
				} 
			} else {
				callback.onRaw(result);
			}
		} else {
			callback.onRaw(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
