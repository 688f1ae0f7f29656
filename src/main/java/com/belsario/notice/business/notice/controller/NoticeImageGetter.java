/*
 * Fetches each image referenced in a notice's HTML by opening its URL and decoding the stream into
 * a Drawable sized to its intrinsic dimensions, for use by Html rendering. On any failure it logs
 * the message, reports the error to Umeng analytics against the owning NoticeDetailFun, and
 * returns null.
 */
package com.belsario.notice.business.notice.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 公告正文中的图像获取
 */
class NoticeImageGetter implements Html.ImageGetter {
	final NoticeDetailFun fun;

	NoticeImageGetter(NoticeDetailFun fun) {
		this.fun = fun;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			URL url = new URL(source);
			is = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(is, "src");
			// Html.ImageGetter needs bounds set on the returned Drawable. If the stream can't be
			// decoded, createFromStream yields null, this call throws, and the catch below returns
			// null.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		} catch (Exception e) {
			LogUtil.log("dev", e.getMessage());
			MobclickAgent.reportError(fun, e);
			drawable = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.log("dev", e.getMessage());
				}
			}
		}
		return drawable;
	}
}
