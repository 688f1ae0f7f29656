/*
 * Shows name-query results in the search activity, reached through the SearchHandler that created
 * this callback.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.UserListCallback;

import java.util.ArrayList;

class SearchResultCallback implements UserListCallback {

    final SearchHandler handler;

    SearchResultCallback(SearchHandler handler) {this.handler = handler;}

    @Override
    public void onUsersLoaded(ArrayList<Contact> users) {
        // Results replace everything as the phone group with no office group; an empty result
        // shows the no-data view.
        handler.activity.adapter.updateData(null, users);
        if (handler.activity.adapter.getItemCount() == 0)
            handler.activity.noDataView.setVisibility(View.VISIBLE);
    }
}
