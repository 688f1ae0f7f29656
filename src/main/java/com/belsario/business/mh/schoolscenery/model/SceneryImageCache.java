/*
 * A single shared bitmap cache behind Volley's ImageLoader.ImageCache interface, holding bitmaps
 * by URL in a SceneryLruCache whose byte budget is one eighth of the heap limit. putBitmap keeps
 * the first bitmap stored for a URL and ignores later ones until that bitmap is evicted.
 */
package com.belsario.business.mh.schoolscenery.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class SceneryImageCache implements ImageLoader.ImageCache{

    private static LruCache<String, Bitmap> cache;
    private static SceneryImageCache instance;
    private SceneryImageCache(){}

    public static SceneryImageCache getInstance(){
        if(instance == null){
            instance = new SceneryImageCache();
            int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
            cache = new SceneryLruCache(instance, memClass);
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if(getBitmap(url) == null)
        {
            cache.put(url, bitmap);
        }
    }
}
