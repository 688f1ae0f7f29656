/*
 * Requests the notice type list from the getNoticeXgType web-service operation and hands the
 * parsed result to a NoticeTypeTreeCallback. The constructor sends the request at once through
 * asyncConnect, with the app token as the "apptoken" parameter. The base connector later calls
 * taskexecute with the raw response, which NoticeTypeParser turns into types delivered through
 * onLxTypesLoaded.
 */
package com.belsario.notice.business.notice.connection;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notice.business.notice.protocol.NoticeTypeTreeCallback;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeXgTypeConn extends WebServiceConnector {
	private Context context;
	private NoticeTypeTreeCallback listener;
	private String appToken;

	public NoticeXgTypeConn(Context context, NoticeTypeTreeCallback listener,
			String method, String appToken) {
		this.context = context;
		this.listener = listener;
		this.appToken = appToken;
		String url = "http://impl.service.noticelisttype.newBackMh.com";
		String method_name = "getNoticeXgType";
		List<KeyValue> param = new ArrayList<KeyValue>();
		param.add(new KeyValue("apptoken", appToken));
		// Creating the object is what sends the request; the class has no separate start call.
		asyncConnect(url, method_name, method, param, context);
	}

	@Override
	public void taskexecute(String response, boolean isCancelled) {
		LogUtil.debug("NoticeTypeConn", "response = " + response);
		// A cancelled task or a null response skips parsing and reports the message built by
		// ResponseUtil.parseResponse through onError.
		if (!isCancelled && response != null) {
			try {
				listener.onLxTypesLoaded(NoticeTypeParser
						.parseNoticeTypes(response));
			} catch (DocumentException e) {
				// Both exception branches pass the failure and this connector to
				// ResponseUtil.handleError rather than calling the listener here.
				ResponseUtil.handleError(e, this);
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
			}
		} else {
			listener.onError(ResponseUtil.parseResponse(response,
					isCancelled));
		}
	}

	protected void notifyFailure(String errorMessage) {
		listener.onError(errorMessage);
	}

}
