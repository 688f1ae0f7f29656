package com.belsario.email.business.email.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.email.business.email.service.ErrorCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 把所选邮件标为已读（updateMailByID）
 */
public class DeleteRequest extends MailConn {
	private final ErrorCallback callback;

	public DeleteRequest(Context context, String[] ids, ErrorCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_UPDATEMAILBYID, url, token, "yjid", TextUtils.join(",", ids), "sfyd", "1");
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onMarkReadSuccess();
		} else {
			callback.onMarkReadError(error);
		}
	}
}
