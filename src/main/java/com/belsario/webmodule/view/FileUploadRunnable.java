/*
 * When run, it logs an error-level line and wraps the stored uri and lqh in a FileUploadCallback.
 * It then has the activity show its picture-selection dialog with that callback. The upload task
 * starts only when the callback receives a chosen file.
 */
package com.belsario.webmodule.view;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

class FileUploadRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    private final String uri;

    private final String lqh;

    FileUploadRunnable(WebModuleOaActivity.MobileJavaApi api,
                       String uri, String lqh) {
        this.api = api;
        this.uri = uri;
        this.lqh = lqh;
    }

    @Override
	public void run() {
        Log.e("通知7", "调用了webviewFileUpload方法哦");
        String sourceUri = uri;
        String lqh = this.lqh;
        ValueCallback<Uri> callback = new FileUploadCallback(FileUploadRunnable.this,
                sourceUri, lqh);
        api.activity.showPicSelectDialog(callback);
    }
}
