/*
 * Dispatcher for OfficeSearchActivity: message 1 runs an email search and message 2 a name query,
 * each with the query string in msg.obj.
 */
package com.belsario.business.mh.directories.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.directories.controller.ContactQueryHandler;

class SearchHandler extends Handler {

    final OfficeSearchActivity activity;

    SearchHandler(OfficeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.searchEmails((String)msg.obj);
                break;
            case 2:
                // Each name query gets a new ContactQueryHandler over the activity's content
                // resolver, with a SearchResultCallback that writes results back into the same
                // activity.
                activity.queryContactsByName(new ContactQueryHandler(activity.getContentResolver(),
                    new SearchResultCallback(this)),  (String) msg.obj);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
