/*
 * When run, logs an info line and has the activity reached through the api quit by calling
 * QuitActivity.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class QuitActivityRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    QuitActivityRunnable(WebModuleOaActivity.MobileJavaApi api) {
        this.api = api;
    }

    @Override
	public void run() {
        Log.i("通知1", "调用了该方法哦");
        api.activity.QuitActivity();
    }
}
