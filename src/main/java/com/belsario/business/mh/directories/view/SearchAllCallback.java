/*
 * Fills OfficeSearchActivity's result adapter when a user query finishes. It combines results
 * captured at construction, shown as the office group, with the loaded contacts, shown as the
 * phone group.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.UserListCallback;

import java.util.ArrayList;

class SearchAllCallback implements UserListCallback {

    final OfficeSearchActivity activity;
    private final ArrayList results;

    SearchAllCallback(OfficeSearchActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void onUsersLoaded(ArrayList<Contact> contacts) {
        // Search type 2 shows only the captured results, and type 3 adds the loaded contacts as
        // the second group. Any other type leaves the adapter unchanged.
        if (activity.searchType == 2) {
            activity.adapter.updateData(results, null);
        } else if (activity.searchType == 3) {
            activity.adapter.updateData(results, contacts);
        }
        // This only shows the no-data view; nothing here hides it again.
        if (activity.adapter.getItemCount() == 0)
            activity.noDataView.setVisibility(View.VISIBLE);
    }
}
