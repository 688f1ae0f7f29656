package com.belsario.business.mh.homepage.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.belsario.core.util.UrlUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * 新闻正文中的图片加载（后台线程取图，最多等待3秒）
 */
public class NewsImageGetter implements Html.ImageGetter {
	private Context context;

	public NewsImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(final String source) {
		final Bitmap[] bitmap = new Bitmap[1];
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(UrlUtils.resolveUrl(source)).openStream();
					bitmap[0] = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		try {
			thread.join(3000);
		} catch (InterruptedException e) {
			return null;
		}
		if (bitmap[0] == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap[0]);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
