/*
 * Fetches the notice home tabs through getMobileBackMhNewNoticeListType and delivers them, parsed
 * into HomePageTab objects by HomeTabParser, to a NoticeListTypeCallback. The constructor stores
 * the callback first and then starts the asynchronous request, sending only the app token. The raw
 * response later reaches taskexecute, which reports failures or parses the tabs.
 */
package com.belsario.notice.business.notice.connection;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notice.business.notice.parser.HomeTabParser;
import com.belsario.notice.business.notice.protocol.NoticeListTypeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取公告列表类型(getMobileBackMhNewNoticeListType)
 */
public class NoticeListTypeConnection extends WebServiceConnector {
	private NoticeListTypeCallback callback;

	public NoticeListTypeConnection(Context context, NoticeListTypeCallback callback, String url,String appToken) {
		this.callback = callback;
		requestNoticeListTypes(context, url,appToken);
	}

	private void requestNoticeListTypes(Context context, String url,String appToken) {
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("apptoken", appToken));
		// The namespace here lacks the impl. prefix and ends with a slash, unlike the other notice
		// type services in this package.
		asyncConnect("http://service.noticelisttype.newBackMh.com/", "getMobileBackMhNewNoticeListType", url, params,context);

	}
	 
	@Override
	public void taskexecute(String response, boolean isFail) {
		// Failures and null bodies go to onError20. Exceptions from parsing or from
		// onListTypesLoaded go only to ResponseUtil.handleError.
		if (isFail || null == response) {
			callback.onError20(ResponseUtil.resolveResponse(response, isFail));
		} else {
			try {
				callback.onListTypesLoaded(HomeTabParser.parseHomeTabs(response));
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
			}
		}
	}
}
