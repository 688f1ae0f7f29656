/*
 * An abstract detail screen that pages through images whose URLs and titles arrive as string-array
 * extras on the launching intent, along with a start index. init reads the extras only once,
 * through ensureBundle. startDownload sends one URL to a new single-slot ImageDownloader and runs
 * a DetailImageTask over it, and subclasses receive the bitmaps through onBitmapLoaded. Loaded
 * bitmaps are kept in a map keyed by position until recycleBitmaps frees them.
 */
package com.belsario.business.mh.schoolscenery.controller;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.schoolscenery.view.task.DetailImageTask;
import com.belsario.core.util.ImageDownloader;
import com.belsario.core.util.LogUtil;

import java.util.HashMap;
import java.util.Vector;

/**
 * 首页校园风采详细查看
 */
public abstract class HomePageSceneryDetailFun extends AppBaseActivity {

    /**
     * After recycleBitmaps this map is null, and only getBitmapCount checks for that, so
     * recycleBitmaps has to be the last call that touches bitmaps.
     */
    private HashMap<Integer, Bitmap> bitmaps = null;

    private Vector<String> urls = null;
    private Vector<String> titles = null;
    private int position = 0;

    public HomePageSceneryDetailFun() {
        addView(this);
        bitmaps = new HashMap<Integer, Bitmap>();
    }

    public void initBundle2() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            urls = new Vector<String>();
            titles = new Vector<String>();

            String[] tempUrls = bundle.getStringArray("urls");
            String[] tempTitles = bundle.getStringArray("titles");

            // The titles array must be at least as long as the URLs array, because both are read
            // with the same index.
            for (int i = 0; i < tempUrls.length; i++) {
                urls.add(tempUrls[i]);
                titles.add(tempTitles[i]);
            }
            // If the extras carry no "pos", Bundle.getInt returns 0 and the first image is used.
            position = bundle.getInt("pos");
            LogUtil.log("SceneryDetailFun initBundle()", "SceneryDetailFun urls[" + position + "]=" + urls.get(position));
        }
    }

    /** 读取传入的图片地址与标题 */
    public void init() {
        ensureBundle();
    }

    public void ensureBundle() {
        // urls stays null when the intent had no extras, so each later call tries to read the
        // bundle again.
        if (urls == null) {
            initBundle2();
        }
    }

    private ImageDownloader downloader = null;

    public void startDownload(int position) {
        downloader = new ImageDownloader(this);
        downloader.setMaxConcurrent(1);
        LogUtil.log("getDownLoad()", "URL = " + (String) urls.get(position));
        // A URL that is null, empty or one character long is passed on as null, but its position
        // is still queued.
        if(urls.get(position) != null && urls.get(position).length() > 1){
            downloader.download(urls.get(position), position);
        } else {
            downloader.download(null, position);
        }

        new DetailImageTask(downloader, this, 1).execute();

    }

    public abstract void onBitmapLoaded(Bitmap bitmap, int position);

    public String getTitle(int position) {
        // A position past the end returns "" instead of throwing.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    public int getTitleCount() {
        return titles != null ? titles.size() : 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Bitmap getBitmap2(int position) {
        return bitmaps.get(position);
    }

    public void putBitmap(Integer postion, Bitmap bitmap){
        bitmaps.put(postion, bitmap);
    }

    public int getBitmapCount(){
        return bitmaps != null ? bitmaps.size() : 0;
    }

    public boolean hasBitmap(int position){
        return bitmaps.containsKey(position);
    }


    public void recycleBitmaps() {
        // Only the keys 0 to size-1 are checked, so with keys {0, 2} just bitmap 0 is recycled;
        // clear then drops the rest without recycling them.
        for(int i=0;i<getBitmapCount();i++){
            if(bitmaps.containsKey(i) && !bitmaps.get(i).isRecycled()){
                bitmaps.get(i).recycle();
            }
        }
        bitmaps.clear();
        bitmaps = null;
    }

}
