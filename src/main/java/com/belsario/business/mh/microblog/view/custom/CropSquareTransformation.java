/*
 * Glide transformation that cuts the centred square out of a bitmap, using Glide's bitmap pool or
 * one passed in, and hands the result back as a pooled BitmapResource.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 *切方形
 *
 */
public class CropSquareTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;
    private int mWidth;
    private int mHeight;

    public CropSquareTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropSquareTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int size = Math.min(source.getWidth(), source.getHeight());

        // mWidth and mHeight hold the crop offsets, not sizes: a 300x200 source gives size 200,
        // mWidth 50 and mHeight 0.
        mWidth = (source.getWidth() - size) / 2;
        mHeight = (source.getHeight() - size) / 2;

        // A source without a known config is treated as ARGB_8888.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = mBitmapPool.get(mWidth, mHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(source, mWidth, mHeight, size, size);
        }

        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // The id carries the offsets from the last transform call, so it changes with the shape of
        // the last source.
        return "CropSquareTransformation(width=" + mWidth + ", height=" + mHeight + ")";
    }
}
