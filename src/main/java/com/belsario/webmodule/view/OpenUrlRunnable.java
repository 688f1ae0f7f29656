/*
 * Holds a uri and, when run, logs an info line and passes it to the activity's
 * openUrlWithUsersSelection method through the api.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class OpenUrlRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    private final String uri;

    OpenUrlRunnable(WebModuleOaActivity.MobileJavaApi api, String uri) {
        this.api = api;
        this.uri = uri;
    }

    @Override
	public void run() {
        Log.i("通知5", "调用了该方法哦");
        api.activity.openUrlWithUsersSelection(uri);
    }
}
