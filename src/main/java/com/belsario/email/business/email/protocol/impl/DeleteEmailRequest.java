package com.belsario.email.business.email.protocol.impl;

import android.content.Context;

import com.belsario.email.business.email.protocol.DeleteEmailListener;
import com.belsario.email.business.email.service.MailConn;

/**
 * 删除正在查看的邮件（deleteMailByID）
 */
public class DeleteEmailRequest extends MailConn {
	private final DeleteEmailListener listener;

	public DeleteEmailRequest(Context context, String id, String type, DeleteEmailListener listener, String url, String token) {
		this.listener = listener;
		call(context, FUN_EMAIL_DELETEMAILBYID, url, token, "yjid", id, "yjlx", type);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			listener.onDeleteSuccess();
		} else {
			listener.showError(error);
		}
	}
}
