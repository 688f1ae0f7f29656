/*
 * Turns an image URL from the edited mail body into a Drawable at its own size for Html rendering.
 * Failures are logged under the devlog tag and reported to the analytics agent, with the compose
 * screen as context, and null is returned so the text still renders.
 */
package com.belsario.email.business.email.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class EmailEditImageGetter implements Html.ImageGetter {
	final EmailEditFun owner;

	EmailEditImageGetter(EmailEditFun paramEmailEdit) {
		owner = paramEmailEdit;
	}

	@Override
	public Drawable getDrawable(String urlPath) {
		InputStream is = null;
		Drawable d = null;
		try {
			URL url = new URL(urlPath);
			is = (InputStream) url.getContent();
			d = Drawable.createFromStream(is, "src");
			// Without bounds the Drawable has zero size and would not be drawn in the text.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		} catch (Exception e) {
			LogUtil.log("devlog", e.getMessage());
			MobclickAgent.reportError(owner, e);
			return null;
		} finally {
			// Closed in every path once opened; a failed close is only logged.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.log("devlog", e.getMessage());
				}
			}
		}
	}

}
