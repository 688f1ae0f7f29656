package com.belsario.email.business.email.service.task;

import android.content.Context;

import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.ReceiveCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 用户所在机构，收件人树的第一级（getFirstDepInfo）
 */
public class EmailGetXmlListTask extends MailConn {
	private final ReceiveCallback callback;

	public EmailGetXmlListTask(Context context, ReceiveCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_GETFIRSTDEPINFO, url, token);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onReceiversLoaded(MailXmlParser.parseNodes(result));
		} else {
			callback.onReceiversLoadFailed(error);
		}
	}
}
