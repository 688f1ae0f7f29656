// Stand-in for com.umeng.socialize.media.UMImage (Umeng social SDK, not served): an image to share, from a bitmap, file, URL or resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
	final Object mSource;
	UMImage mThumb;

	public UMImage(Context context, Bitmap bitmap) {
		mSource = bitmap;
	}

	public UMImage(Context context, File file) {
		mSource = file;
	}

	public UMImage(Context context, String url) {
		mSource = url;
	}

	public UMImage(Context context, int resId) {
		mSource = resId;
	}

	public void setThumb(UMImage thumb) {
		mThumb = thumb;
	}
}
