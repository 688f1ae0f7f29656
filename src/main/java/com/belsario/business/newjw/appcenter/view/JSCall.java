package com.belsario.business.newjw.appcenter.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/** 网页调用的退出接口：确认后关闭所在页面 */
class JSCall {
	private final Activity page;

	JSCall(Activity page) {
		this.page = page;
	}

	@JavascriptInterface
	public void exitPage() {
		page.finish();
	}
}
