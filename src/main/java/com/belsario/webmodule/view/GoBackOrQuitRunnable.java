/*
 * When run, moves the activity's detail WebView back one page if the view exists and has history.
 * Otherwise it quits the activity.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class GoBackOrQuitRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    GoBackOrQuitRunnable(WebModuleOaActivity.MobileJavaApi api) {
        this.api = api;
    }

    @Override
	public void run() {
        Log.i("通知3", "调用了该方法哦");
        if (api.activity.detailView != null && api.activity.detailView.canGoBack())
            api.activity.detailView.goBack();
        else
            api.activity.QuitActivity();
    }
}
