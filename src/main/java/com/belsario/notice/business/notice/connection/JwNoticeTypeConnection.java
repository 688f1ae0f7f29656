/*
 * Requests the notice types from the getNoticeJwType web service method and hands the parsed list
 * to a JwNoticeTypeCallback. The constructor sends only the app token and starts the asynchronous
 * call at once. The connector base class later passes the raw response to taskexecute, which
 * either turns it into an error message or parses it with NoticeTypeParser.
 */
package com.belsario.notice.business.notice.connection;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;
import com.belsario.notice.business.notice.protocol.JwNoticeTypeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取教务公告类型(getNoticeJwType)
 */
public class JwNoticeTypeConnection extends WebServiceConnector {
	
	private JwNoticeTypeCallback callback;
	private Context context;
	private String appToken=null;

	public JwNoticeTypeConnection(Context context, JwNoticeTypeCallback callback,String url,String appToken) {
		this.context = context;
		this.callback = callback;
		this.appToken = appToken;
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("apptoken", this.appToken));
		// The request starts inside the constructor, so callback is assigned before it because
		// taskexecute needs it when the response arrives.
		asyncConnect("http://impl.service.noticelisttype.newBackMh.com", "getNoticeJwType", url, params,context);
	}

	protected void onError(String message) {
		callback.onError22(message);
	}

	@Override
	public void taskexecute(String result, boolean isFail) {
		LogUtil.log("NoticeTypeConn", "response = " + result);
		// A failed call or a null body goes to onError22. Parse errors, and exceptions thrown by
		// onTypesLoaded itself, are caught below and handed only to ResponseUtil.handleError.
		if(isFail||null==result){
			callback.onError22(ResponseUtil.resolveResponse(result,isFail));
		}else{
			try {
					callback.onTypesLoaded(NoticeTypeParser.parseNoticeTypes(result));
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
			} catch (Exception e) {
				ResponseUtil.handleError(e, this);
			}
		}
	}
}
