/*
 * Applies filtered user results to OfficeSearchActivity's adapter according to the activity's
 * search type.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.UserListCallback;

import java.util.ArrayList;

class SearchFilterCallback implements UserListCallback {

    final OfficeSearchActivity activity;

    SearchFilterCallback(OfficeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUsersLoaded(ArrayList<Contact> filtered) {
        // Type 2 clears both groups, and type 3 shows the filtered contacts as the phone group
        // only. Other types leave the adapter as it is.
        if (activity.searchType == 2) {
            activity.adapter.updateData(null, null);
        } else if (activity.searchType == 3) {
            activity.adapter.updateData(null, filtered);
        }
        // An empty adapter after the update reveals the no-data view.
        if (activity.adapter.getItemCount() == 0)
            activity.noDataView.setVisibility(View.VISIBLE);
    }
}
