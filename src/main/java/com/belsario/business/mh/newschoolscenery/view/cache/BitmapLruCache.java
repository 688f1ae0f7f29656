/*
 * Makes an LRU cache of bitmaps count bytes rather than entries, so the constructor's maxSize is a
 * byte budget and each bitmap costs its row bytes times its height.
 */
package com.belsario.business.mh.newschoolscenery.view.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageCache imageCache;

    BitmapLruCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
