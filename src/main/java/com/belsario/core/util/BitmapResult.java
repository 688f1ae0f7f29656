package com.belsario.core.util;

import android.graphics.Bitmap;

/**
 * 一张下载完成的图片
 */
public class BitmapResult {

	public final String url;
	public final Bitmap bitmap;

	public BitmapResult(String url, Bitmap bitmap) {
		this.url = url;
		this.bitmap = bitmap;
	}

	/** 图片下载结果回调，position 为加入队列时的位置 */
	public interface BitmapCallback {
		void onResult(int position, BitmapResult bitmapResult);
	}
}
