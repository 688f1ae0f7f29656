/*
 * LruCache that measures each entry by the bytes of its pixel data, so the size given to the
 * constructor is a byte budget.
 */
package com.belsario.business.mh.homepage.view.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache {
	final BitmapCache bitmapCache;

	BitmapSizeCache(BitmapCache bitmapCache, int maxSize) {
		super(maxSize);
		this.bitmapCache = bitmapCache;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

	protected int sizeOfBitmap(String url, Bitmap bitmap) {
		// Row bytes times height: 100 rows of 400 bytes cost 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
