/*
 * Keeps a message string and, when run, logs an info line and passes the message to the activity's
 * DialogQuit method via the api.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class DialogQuitRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    private final String message;

    DialogQuitRunnable(WebModuleOaActivity.MobileJavaApi api, String message) {
        this.api = api;
        this.message = message;
    }

    @Override
	public void run() {
        Log.i("通知4", "调用了该方法哦");
        api.activity.DialogQuit(message);
    }
}
