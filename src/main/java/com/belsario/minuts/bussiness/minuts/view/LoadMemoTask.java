/*
 * Downloads the memo text from memoPath and splits it with getContentList into loadedParts. It
 * then posts message 10 so the handler inserts the parts on the UI thread.
 */
package com.belsario.minuts.bussiness.minuts.view;

import com.belsario.minuts.bussiness.minuts.util.HttpDownloader;

class LoadMemoTask implements Runnable {
    final MinutsDetailActivity activity;
    LoadMemoTask(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void run() {
        String str = HttpDownloader.DownTxt(activity.memoPath);
        activity.loadedParts = activity.getContentList(str);
        activity.handler.sendEmptyMessage(10);
    }
}
