/*
 * Handler for the app center page, running on the thread that created the page: a message with
 * what 1 makes the grid adapter redraw, and other codes are ignored.
 */
package com.belsario.business.newoa.appcenter.view;

import android.os.Handler;
import android.os.Message;

class NewOaAppCenterHandler extends Handler {
    final NewOaAppCenterPage page;

    NewOaAppCenterHandler(NewOaAppCenterPage newoaappcenterpage) {
        this.page = newoaappcenterpage;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            page.adapter.notifyDataSetChanged();
        }
    }
}
