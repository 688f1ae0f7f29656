/*
 * Sends user feedback text to a web service and reports the outcome. submitSuggest picks a base
 * URL, appends a fixed service path, and hands the text, this activity as both context and
 * callback, and the stored token to submitSuggestConn. suggestInfoResponse shows a toast and then
 * calls the subclass's onDetach.
 */
package com.belsario.business.mh.more.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.business.mh.more.protocol.IsubmitSuggestConn;
import com.belsario.business.mh.more.protocol.submitSuggestConn;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

/**
 * 意见反馈
 */
public abstract class SuggestPageFun extends Activity implements IsubmitSuggestConn {

    /**
     * 发送反馈
     */
    protected void submitSuggest(String suggest) {
	String url = "";
	String portalUrl = AppUtil.getPortalUrl(this);
	// Falls back to the server URL when the portal URL is null or empty.
	if (TextUtils.isEmpty(portalUrl)) {
	    url = AppUtil.getServerUrl(this);
	} else {
	    url = portalUrl;
	}
	new submitSuggestConn(suggest, this, this, new StringBuilder().append(url).append(
		"/zftal-mobile/service/IWSSerService").toString(), SharedPrefs
		.getToken(getApplicationContext()));
    }

    /*
     * 设置返回消息
     */
    @Override
    public void suggestInfoResponse(boolean isSubmitOk) {
	Toast.makeText(this, isSubmitOk ? "已提交建议，我们将尽快解决" : "对不起，意见提交发生错误", Toast.LENGTH_SHORT)
		.show();
	// onDetach runs after both success and failure.
	onDetach();
    }

    public abstract void onDetach();

}
