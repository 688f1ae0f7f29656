/*
 * Fetches the leaders' frequently used opinions for the current user and delivers them as
 * SelectedReceivers to a LdcyyjbCallback. The constructor encrypts only the account and sign with
 * appToken and starts the asynchronous getLdcyyjbList request. taskexecute parses the reply with
 * OpinionParser. It skips parsing when the flag marks an error, when the reply is null, or when
 * the reply equals the server's error text.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.LdcyyjbCallback;
import com.belsario.affairs.business.affairs.data.SelectedReceivers;
import com.belsario.affairs.business.affairs.parser.OpinionParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取领导常用意见列表
 */
public class LdcyyjbListConn extends WebServiceConnector {
	private LdcyyjbCallback callback;

	public LdcyyjbListConn(Context context, LdcyyjbCallback callback,
			String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the trace is printed and the request is sent with the parameters
		// added before the failure.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));

			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.example/", "getLdcyyjbList", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		// A reply equal to 执行错误 skips parsing and is passed with a false flag to
		// ResponseUtil.getErrorMessage, which supplies the onError5 text.
		if (isError != true && result != null && !result.equals("执行错误")) {
			try {
				SelectedReceivers list = OpinionParser.parseOpinions(result);
				callback.onLoaded(list);
			} catch (DocumentException e) {
				// Exceptions from parsing or from onLoaded end here, and onError5 is not called
				// for them.
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		} else {
			callback.onError5(ResponseUtil.getErrorMessage(result, isError));
		}
	}
}
