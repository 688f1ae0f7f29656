/*
 * Holds a phone number and, when run, logs an info line and passes the number to the owning
 * activity's CallTelphone method through the api.
 */
package com.belsario.webmodule.view;

import android.util.Log;

class CallTelphoneRunnable implements Runnable {

    final WebModuleOaActivity.MobileJavaApi api;

    private final String number;

    CallTelphoneRunnable(WebModuleOaActivity.MobileJavaApi api, String number) {
        this.api = api;
        this.number = number;
    }

    @Override
	public void run() {
        Log.i("通知6", "调用了该方法哦");
        api.activity.CallTelphone(number);
    }
}
