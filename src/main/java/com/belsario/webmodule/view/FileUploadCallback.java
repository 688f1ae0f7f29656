/*
 * Receives the file the user chose and starts an upload task with three string parameters: the
 * source uri given at construction, the chosen file's absolute path, and lqh, in that order.
 */
package com.belsario.webmodule.view;

import android.net.Uri;
import android.webkit.ValueCallback;

class FileUploadCallback implements ValueCallback<Uri> {

    final FileUploadRunnable runnable;

    private final String sourceUri;

    private final String lqh;

    FileUploadCallback(FileUploadRunnable runnable,
                       String sourceUri, String lqh) {
        this.runnable = runnable;
        this.sourceUri = sourceUri;
        this.lqh = lqh;
    }

    @Override
    public void onReceiveValue(Uri uri) {
        String[] params = new String[3];
        params[0] = sourceUri;
        // The activity converts the chosen Uri into a filesystem path before it goes into the task
        // parameters.
        params[1] = runnable.api.activity.getAbsolutePathFromUri(uri);
        params[2] = lqh;

        runnable.api.activity.new FileUploadTask().execute(params);
    }
}
