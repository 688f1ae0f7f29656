/*
 * Requests the notice list heading types from getNoticeListTableType and passes them to a
 * NoticeTableTypeCallback. The response is parsed with the same NoticeTypeParser that the type
 * connections use, and the result is delivered through onLxTypesLoaded. The constructor sends only
 * the app token and starts the asynchronous call immediately; taskexecute handles the raw response
 * when it arrives.
 */
package com.belsario.notice.business.notice.connection;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notice.business.notice.data.NoticeType;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;
import com.belsario.notice.business.notice.protocol.NoticeTableTypeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取公告列表标题类型(getNoticeListTableType)
 */
public class NoticeTableTypeConnection extends WebServiceConnector {
	
	private NoticeTableTypeCallback callback;

	private Context context;
	private String appToken;
	public NoticeTableTypeConnection(Context context, NoticeTableTypeCallback callback,String url,String appToken) {
		this.context = context;
		this.callback = callback;
		this.appToken=appToken;
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("apptoken", this.appToken));
		asyncConnect("http://impl.service.noticelisttype.newBackMh.com", "getNoticeListTableType", url, params,context);
	}

	protected void onError(String message) {
		callback.onError(message);
	}

	@Override
	public void taskexecute(String result, boolean isFail) {
		LogUtil.log("NoticeTypeConn", "response = " + result);
		// A failed call or a null body goes straight to the callback's onError with a message from
		// ResponseUtil.
		if(isFail||null==result){
			callback.onError(ResponseUtil.resolveResponse(result,isFail));
		}else{
			try {
				// An exception from parsing, or one thrown by onLxTypesLoaded, is caught below and
				// passed to ResponseUtil.handleError with this connector rather than to the
				// callback directly.
				List<NoticeType> data = NoticeTypeParser.parseNoticeTypes(result);
				callback.onLxTypesLoaded(data);
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
			}
		}
	}
}
