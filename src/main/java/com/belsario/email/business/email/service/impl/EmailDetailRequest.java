package com.belsario.email.business.email.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.email.business.email.service.ContextCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 删除所选邮件（deleteMailByID）
 */
public class EmailDetailRequest extends MailConn {
	private final ContextCallback callback;

	public EmailDetailRequest(Context context, String[] ids, String type, ContextCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_DELETEMAILBYID, url, token, "yjid", TextUtils.join(",", ids), "yjlx", type);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onDeleteSuccess();
		} else {
			callback.onDeleteError(error);
		}
	}
}
