package com.belsario.webmodule.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.belsario.AppBaseActivity;
import com.belsario.core.view.WebViewEx;
import com.belsario.webmodule.listener.OperatorPopupTouchListener;

/**
 * 网页模块Controller：打开网页、清除 Cookie、提示框、附件下载
 */
public abstract class WebModuleOaFun extends AppBaseActivity implements OperatorPopupTouchListener {

	/** 提示框确定后的动作 */
	public interface DialogAction {
		void action();
	}

	/** 当前打开的网址 */
	protected String mTargetUrl = "";

	public WebModuleOaFun() {
		addView(this);
	}

	protected void openUrlWithWebview(WebViewEx webView, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		mTargetUrl = url;
		webView.loadUrl(url);
	}

	protected void removeAllCookie(WebViewEx webView) {
		CookieManager.getInstance().removeAllCookies(null);
	}

	protected void showDialog(String message, final DialogAction action) {
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						action.action();
					}
				}).show();
	}

	/** 附件交给系统下载或打开 */
	protected void startAttachFileDownloadPage(String url, String fileName) {
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), fileName));
	}

	@Override
	public void response(String xmlstr) {
	}

	@Override
	public void errResponse(int code, String text) {
	}
}
