package com.belsario.business.mh.login.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.TicketListener;
import com.belsario.business.mh.login.parser.ResultInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.tokenerr.TokenResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过门户获取登录票据(教务/OA以门户账号登录时)
 */
public class TicketTask extends WebServiceConnector {

	private TicketListener callback;
	private Context context;

	public TicketTask(Context context, String userName, String password, TicketListener callback, String url) {
		this.callback = callback;
		this.context = context;
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("userName", userName));
		params.add(new KeyValue("passWord", password));
		asyncConnect(NAMESPACE_MH, "getTicket2", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || result == null) {
			callback.onError(ResponseUtil.getErrorMessage(result, isError));
		} else if (result.contains("<mh>")) {
			Object user = TokenResponseParser.parseUserInfo(result);
			SharedPrefs.saveToken(context.getApplicationContext(), TokenResponseParser.getAppToken());
			callback.onSuccess(user);
		} else {
			callback.onError(ResultInfoParser.getMessage(result));
		}
	}
}
