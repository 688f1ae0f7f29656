package com.belsario.core.util;

import android.content.Context;

/**
 * 首页新闻图片的下载器，与页面同生命周期
 */
public class DataLoader extends BitmapLoader {

	public DataLoader(Context context) {
	}
}
