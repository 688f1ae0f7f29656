/*
 * Renders the given scroll view to a bitmap and compresses it. It then saves the result through
 * the screen's savePicture under a fixed file name and calls share. Being a Runnable, it does this
 * on whichever thread runs it.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ScrollView;

import com.belsario.minuts.bussiness.minuts.util.ImageUtils;

import java.io.File;

class DetailShareImageTask implements Runnable {
    final MinutsDetailActivity activity;
    private final ScrollView shareView;
    DetailShareImageTask(MinutsDetailActivity minutsDetailActivity, ScrollView scrollView) {
        activity = minutsDetailActivity;
        shareView = scrollView;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.getBitmapByView(shareView); // 获取需要转换的布局
        bitmap = ImageUtils.compressImage(bitmap);//压缩
        File rootPicture = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/share");
        File pictureFile = new File(rootPicture, "shareImg.png");
        // Removes an earlier shareImg.png from the external share directory before savePicture is
        // called with the same name.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        activity.savePicture(bitmap, "shareImg.png");
        activity.share();

        // Only the local reference is dropped here; the bitmap itself is not recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
    }
}
