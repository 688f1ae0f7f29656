package com.belsario.email.business.email.service.task;

import android.content.Context;

import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.ComposeCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 按姓名或机构名查询收件人（getDepAndUserInfoForSearch）
 */
public class EmailSearchEmailTask extends MailConn {
	private final ComposeCallback callback;

	public EmailSearchEmailTask(Context context, String condition, ComposeCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_GETDEPANDUSERINFOFORSEARCH, url, token, "name", condition);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onSearchLoaded(MailXmlParser.parseNodes(result));
		} else {
			callback.onSearchFailed(error);
		}
	}
}
