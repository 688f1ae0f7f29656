package com.belsario.email.business.email.service.task;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.email.business.email.service.MailConn;
import com.belsario.email.business.email.service.MailDraftCallback;

import java.util.Vector;

/**
 * 保存草稿（saveToDraft）；id 为已有草稿的id，新草稿为空
 */
public class MailDraftTask extends MailConn {
	private final MailDraftCallback callback;

	public MailDraftTask(Context context, String id, Vector<String> receiverNames, Vector<String> receiverIds,
			Vector<String> ccNames, Vector<String> ccIds, String subject, String content,
			MailDraftCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_SAVETODRAFT, url, token, "yjid", id, "sjrid", TextUtils.join(",", receiverIds),
				"sjr", TextUtils.join(",", receiverNames), "csrid", TextUtils.join(",", ccIds),
				"csr", TextUtils.join(",", ccNames), "zt", subject, "nr", content);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onSaveSuccess();
		} else {
			callback.onSaveFailed(error);
		}
	}
}
