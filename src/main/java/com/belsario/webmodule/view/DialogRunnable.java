/*
 * Wraps a message for later execution: running it logs an info line and forwards the message to
 * the activity's Dialog method.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class DialogRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    private final String message;

    DialogRunnable(WebModuleOaActivity.MobileJavaApi api, String message) {
        this.api = api;
        this.message = message;
    }

    @Override
	public void run() {
        Log.i("通知2", "调用了该方法哦");
        api.activity.Dialog(message);
    }
}
