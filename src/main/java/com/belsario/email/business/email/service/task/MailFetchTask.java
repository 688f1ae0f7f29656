package com.belsario.email.business.email.service.task;

import android.content.Context;

import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.MailActionCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 获取草稿详情（getDraftInfoById）
 */
public class MailFetchTask extends MailConn {
	private final MailActionCallback callback;

	public MailFetchTask(Context context, String id, MailActionCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_GETDRAFTINFOBYID, url, token, "yjid", id);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onMailLoaded(MailXmlParser.parseMail(result));
		} else {
			callback.onMailLoadFailed(error);
		}
	}
}
