/*
 * Memory cache for Volley's ImageLoader, keyed by image URL and shared through one lazily created
 * instance. It is backed by an LruCache whose budget is counted in bitmap bytes.
 */
package com.belsario.business.mh.homepage.view.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {
	private static BitmapCache instance = null;
	private static LruCache<String, Bitmap> cache;

	private BitmapCache() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The budget is an eighth of the heap limit: a 67108864-byte limit gives 8388608 bytes.
		int cacheSize = maxMemory / 8;
		cache = new BitmapSizeCache(this, cacheSize);
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// An existing entry is kept rather than replaced.
		if (getBitmap(url) == null) {
			cache.put(url, bitmap);
		}
	}

}
