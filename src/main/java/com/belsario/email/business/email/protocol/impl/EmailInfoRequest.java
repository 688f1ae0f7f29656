package com.belsario.email.business.email.protocol.impl;

import android.content.Context;

import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.protocol.EmailInfoListener;
import com.belsario.email.business.email.service.MailConn;

/**
 * 获取邮件详情（getMailInfoById），服务端同时将其标为已读
 */
public class EmailInfoRequest extends MailConn {
	private final EmailInfoListener listener;

	public EmailInfoRequest(Context context, String id, EmailInfoListener listener, String url, String token) {
		this.listener = listener;
		call(context, FUN_EMAIL_GETMAILINFOBYID, url, token, "yjid", id);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			listener.onMailLoaded(MailXmlParser.parseMail(result));
		} else {
			listener.onRequestError(error);
		}
	}
}
