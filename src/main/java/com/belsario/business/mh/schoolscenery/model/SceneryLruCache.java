/*
 * Byte-sized LRU cache for scenery bitmaps: each entry costs row bytes times height, so maxSize
 * from SceneryImageCache is a budget in bytes.
 */
package com.belsario.business.mh.schoolscenery.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class SceneryLruCache extends LruCache<String, Bitmap> {
    final SceneryImageCache imageCache;

    SceneryLruCache(SceneryImageCache imageCache, int maxSize) {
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
