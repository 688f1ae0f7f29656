/*
 * Requests the news tab list and reports the DETAIL_SHOW tab's catalog through NewsUrlCallback.
 * Each successful reply is parsed without caching. When no such catalog exists the raw reply goes
 * to onRaw, which also receives the error text on failure.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.TabParser;
import com.belsario.business.mh.appcenter.protocol.NewsUrlCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序中心，获取新闻栏目
 * 
 */
public class NewsTabTask extends WebServiceConnector {
	NewsUrlCallback callback;

	public NewsTabTask(Context context, NewsUrlCallback callback, String appKey){
		this.callback = callback;
		this.requestNewsTab(appKey, callback);
	}

	/**
	 * 请求新闻栏目列表
	 * 
	 * @param appKey
	 * @param callback
	 */
	private void requestNewsTab(String appKey, NewsUrlCallback callback) {
		List<KeyValue> props = new ArrayList<KeyValue>();

		props.add(new KeyValue("username", ""));
		// Unlike the listing tasks, strKey is sent without DesCipher encryption, and no context is
		// passed to asyncConnect.
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect("http://service.login.newmobile.com/", "getNewsTab", appKey, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null) {
			// A DocumentException from the parser propagates out of taskexecute.
			String url = TabParser.parseDetailCatalog(result);
			if(url!=null) {
				//DETAIL_SHOW节点的catalog
				callback.onUrl(url);
			} else {
				//原始数据
				callback.onRaw(result);
			}
		} else {
			callback.onRaw(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
