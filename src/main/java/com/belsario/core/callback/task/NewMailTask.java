package com.belsario.core.callback.task;

import android.content.Context;

import com.belsario.core.callback.UnreadCountsCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.counts.UnreadCounts;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取未读邮件数（getNewMailCount，返回未读邮件的条数）
 */
public class NewMailTask extends WebServiceConnector {
	private final UnreadCountsCallback callback;

	public NewMailTask(Context context, UnreadCountsCallback callback, String account, String sign, String url, String token) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(account, token)));
			params.add(new KeyValue("sign", DesCipher.encrypt(sign, token)));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_OA, FUN_EMAIL_GETNEWMAILCOUNT, url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		if (!timeout && result != null && result.trim().matches("\\d+")) {
			callback.onSuccess(new UnreadCounts(Integer.parseInt(result.trim())));
		} else {
			callback.onError(ResponseUtil.processResponse(result, timeout));
		}
	}
}
