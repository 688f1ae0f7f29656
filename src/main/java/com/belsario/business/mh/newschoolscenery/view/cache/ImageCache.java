/*
 * A single shared in-memory bitmap cache plus static helpers that decode an image file at reduced
 * resolution. getInstance creates the instance and its BitmapLruCache together on the first call,
 * and the instance methods use that shared cache, so getInstance must run before addBitmap or
 * getBitmap. decodeSampledBitmap reads the file twice: once for its bounds, then once more with a
 * sample size taken from calculateInSampleSize.
 */
package com.belsario.business.mh.newschoolscenery.view.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

public class ImageCache{

    private static LruCache<String, Bitmap> cache;
    private static ImageCache instance;
    private ImageCache(){}

    public static ImageCache getInstance(){
        if(instance == null){
            instance = new ImageCache();
            // The cast applies to maxMemory() before the division, so the budget is one eighth of
            // the heap limit in bytes; a 64 MB limit gives 67108864 / 8 = 8388608 bytes.
            int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
            cache = new BitmapLruCache(instance, memClass);
        }
        return instance;
    }

    public void addBitmap(String key, Bitmap bitmap)
    {
        // Only a missing key is stored, so the first bitmap put under a key stays until it is
        // evicted.
        if(getBitmap(key) == null)
        {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key)
    {
        return cache.get(key);
    }

    /**
     * Looks only at the width: with outWidth 1000 and requestedSize 300 it returns round(3.33) =
     * 3, and with a width at or below requestedSize it returns 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int requestedSize) {

        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > requestedSize) {
            inSampleSize = Math.round((float)width/requestedSize);
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int requestedSize) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        // In bounds-only mode the decode fills outWidth and outHeight and returns no bitmap, so
        // the result is dropped.
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, requestedSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
