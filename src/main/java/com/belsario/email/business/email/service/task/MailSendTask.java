package com.belsario.email.business.email.service.task;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.email.business.email.service.MailConn;
import com.belsario.email.business.email.service.MailSendCallback;

import java.util.Vector;

/**
 * 发送邮件（sendMail）；ids 为原邮件id（回复、转发、草稿）及上传附件的id，以"|"分隔
 */
public class MailSendTask extends MailConn {
	private final MailSendCallback callback;

	public MailSendTask(Context context, String ids, Vector<String> receiverNames, Vector<String> receiverIds,
			Vector<String> ccNames, Vector<String> ccIds, String subject, String content, String type,
			MailSendCallback callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_SENDMAIL, url, token, "yjid", ids, "sjrid", TextUtils.join(",", receiverIds),
				"sjr", TextUtils.join(",", receiverNames), "csrid", TextUtils.join(",", ccIds),
				"csr", TextUtils.join(",", ccNames), "zt", subject, "nr", content, "lx", type);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onSendSuccess();
		} else {
			callback.onSendFailed(error);
		}
	}
}
