package com.belsario.core.util;

import android.content.Context;

/**
 * 页面用的图片下载器：download() 加入队列，load() 下载并回调
 */
public class ImageDownloader extends BitmapLoader {

	public ImageDownloader(Context context) {
	}

	public void setMaxConcurrent(int n) {
		maxConcurrent = n;
	}

	public void download(String url, int position) {
		add(url, position);
	}
}
