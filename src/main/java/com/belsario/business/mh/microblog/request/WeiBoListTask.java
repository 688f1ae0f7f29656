/*
 * Requests one page of microblog accounts and reports it through WeiBoListCallback. The
 * constructor encrypts page index and size with the token and sends the call at once; taskexecute
 * parses the XML reply or passes on an error text.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.model.WeiBoAccount;
import com.belsario.business.mh.microblog.parser.WeiBoXmlParser;
import com.belsario.business.mh.microblog.request.callback.WeiBoListCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/***
 * 获取微博号列表
 * 
 */
public class WeiBoListTask extends WebServiceConnector {
	private WeiBoListCallback callback;
	private final String methodName = "getWeiBoList";

	public WeiBoListTask(Context context, String pageindex, String size, WeiBoListCallback callback, String url,
			String token) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the trace is printed and the request is sent with only the
		// parameters added so far.
		try {
			pageindex= DesCipher.encrypt(pageindex, token);
			size=  DesCipher.encrypt(size, token);
			
			params.add(new KeyValue("pageindex", pageindex));
			params.add(new KeyValue("size", size));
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
			ArrayList<WeiBoAccount> e = WeiBoXmlParser.parse(result);
			// In the non-null test's else branch, the raw reply is passed on as the error text,
			// while a failed call goes through ResponseUtil.
			if (e != null) {
				callback.getMicroBolgIdSucess(e);
			} else
				callback.getMicroBolgIdErr(result);
		} else {
			callback.getMicroBolgIdErr(ResponseUtil.getErrorMessage(result, iserror));
		}
	}

}
