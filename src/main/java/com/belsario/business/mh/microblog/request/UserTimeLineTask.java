/*
 * Requests one page of a microblog account's posts from the web service and reports the result
 * through TimeLineCallback. The constructor encrypts the page index and account id with the token,
 * then sends the call at once. taskexecute then sorts the reply into end of data, a parsed list or
 * an error.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.model.WeiBoStatus;
import com.belsario.business.mh.microblog.parser.TimeLineJsonParser;
import com.belsario.business.mh.microblog.request.callback.TimeLineCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/***
 * 获取用户指定页微博正文
 * 
 */
public class UserTimeLineTask extends WebServiceConnector {

	TimeLineCallback callback;
	private final String methodName = "getUserTimeLine";

	public UserTimeLineTask(Context context, String wbbh, String pageindex, TimeLineCallback callback, String url,
			String token) {
		this.callback = callback;

		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the stack trace is printed and the request still goes out with
		// whatever parameters were added before the failure.
		try {
			//加密数据
			pageindex= DesCipher.encrypt(pageindex, token);
			wbbh =  DesCipher.encrypt(wbbh, token);
			params.add(new KeyValue("pageindex", pageindex));
			params.add(new KeyValue("wbbh", wbbh));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String urlRoot = "http://service.login.newmobile.com/";
		asyncConnect(urlRoot, methodName, url, params);
	}

	@Override
	public void taskexecute(String result, boolean iserror) throws Exception {

		if (result != null && !iserror) {
			// This exact reply is treated as "no more posts" and reported through noMoreData
			// without parsing.
			if ("anyType{}".equals(result)) {
				callback.noMoreData();
				return;
			}

			// A JSONException from the parser leaves taskexecute through its throws clause, and no
			// callback is made.
			ArrayList<WeiBoStatus> e = TimeLineJsonParser.parse(result);
			if (e != null) {
				callback.getTimeLineSucess(e);
			} else
				callback.getTimeLineErr(ResponseUtil.getErrorMessage(result, iserror));
		} else {
			callback.getTimeLineErr(ResponseUtil.getErrorMessage(result, iserror));
		}
	}

}
