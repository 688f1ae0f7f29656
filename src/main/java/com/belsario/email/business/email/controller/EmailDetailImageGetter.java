/*
 * Fetches an image referenced in a rendered mail body from its URL and returns it as a Drawable
 * sized to its own width and height. On any failure it reports the error to the analytics agent,
 * with the detail screen as context, and returns null, so the body is shown without that image.
 */
package com.belsario.email.business.email.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 邮件内容图片获取类
 */
class EmailDetailImageGetter implements Html.ImageGetter {
	final EmailDetailFun owner;

	EmailDetailImageGetter(EmailDetailFun paramEmailDetail) {
		owner = paramEmailDetail;
	}

	@Override
	public Drawable getDrawable(String urlPath) {
		InputStream is = null;
		Drawable d = null;
		try {
			URL url = new URL(urlPath);
			is = (InputStream) url.getContent();
			d = Drawable.createFromStream(is, "src");
			// Bounds must be set here or the Drawable has an empty area and Html draws nothing for
			// it.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		} catch (Exception e) {
			MobclickAgent.reportError(owner, e);
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed whether decoding succeeded or threw, but only if the URL
			// actually opened it.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
