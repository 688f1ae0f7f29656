package com.belsario.affairs.business.affairs.qxjz;

import android.content.Context;

import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.MailConn;

/**
 * 加载接收者树的第一级机构（getFirstDepInfo）
 */
public class FlowPopupTouchListener extends MailConn {
	private final NegativeClickListener callback;

	public FlowPopupTouchListener(Context context, NegativeClickListener callback, String url, String token) {
		this.callback = callback;
		call(context, FUN_EMAIL_GETFIRSTDEPINFO, url, token);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			callback.onDataLoaded(MailXmlParser.parseNodes(result));
		} else {
			callback.onLoadError(error);
		}
	}
}
