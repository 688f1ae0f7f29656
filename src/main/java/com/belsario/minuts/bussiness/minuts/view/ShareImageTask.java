package com.belsario.minuts.bussiness.minuts.view;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ScrollView;

import com.belsario.minuts.bussiness.minuts.util.ImageUtils;

import java.io.File;

class ShareImageTask implements Runnable {
    final AddMinutsActivity activity;
    private final ScrollView shareView;
    ShareImageTask(AddMinutsActivity addMinutsActivity, ScrollView scrollView) {
        activity = addMinutsActivity;
        shareView = scrollView;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.getBitmapByView(shareView); // 获取需要转换的布局
        bitmap = ImageUtils.compressImage(bitmap);//压缩
        File pictureFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/share", "shareImg.png");
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        activity.savePicture(bitmap, "shareImg.png");
        activity.share();
    }
}
