/*
 * Downloads each image that Html.fromHtml asks for from its source URL and returns it as a
 * Drawable at its own natural size. Any failure is reported to the analytics service, with the
 * activity as context, and returns null.
 */
package com.belsario.meeting.business.meeting.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 功能：正文图片
 * @see Html.ImageGetter
 */
class HtmlImageGetter implements Html.ImageGetter {
	final MeetingDetailFun activity;

	HtmlImageGetter(MeetingDetailFun activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		URL url;
		InputStream input = null;
		Drawable d = null;

		try {
			url = new URL(source);
			input = (InputStream) url.getContent();
			d = Drawable.createFromStream(input, "src");
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		} catch (Exception e) {
			MobclickAgent.reportError(activity, e);
			return null;
		} finally {
			 // The stream is closed in every case, including after the early null return.
			 if(input != null) {
				 try {
					input.close(); 
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
		}
		
		return d;
	}
}
