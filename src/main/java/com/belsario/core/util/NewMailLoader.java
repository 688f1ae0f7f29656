package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.callback.UnreadCountsCallback;
import com.belsario.core.callback.task.NewMailTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.counts.UnreadCounts;

/**
 * 为已登录用户取一次未读邮件数，结果交给 callback
 */
public class NewMailLoader implements UnreadCountsCallback {

	private final NewMailCallback callback;

	public NewMailLoader(Context context, NewMailCallback callback) {
		this.callback = callback;
		UserInfo user = UserInfo.getInstance(context);
		if (user.isLoggedIn()) {
			new NewMailTask(context, this, user.getAccount(), user.computeSign(user.getAccount()),
					AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(context.getApplicationContext()));
		}
	}

	@Override
	public void onSuccess(UnreadCounts unreadCounts) throws Exception {
		callback.getNewMailResponse(unreadCounts);
	}

	@Override
	public void onError(String message) {
		LogUtil.log("NewMailLoader", message);
	}
}
