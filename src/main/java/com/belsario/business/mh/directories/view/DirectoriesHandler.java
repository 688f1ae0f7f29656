/*
 * Two-step loader for DirectoriesActivity, run on the handler's thread. Message 1 clears the
 * adapter and loads a list from OftensDao into activity.contacts, then queues message 2. Message 2
 * loads a list from FollowsDao into activity.searchResults and adds both lists to the adapter as
 * groups.
 */
package com.belsario.business.mh.directories.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.directories.data.db.FollowsDao;
import com.belsario.business.mh.directories.data.db.OftensDao;

import java.util.ArrayList;

class DirectoriesHandler extends Handler {

    final DirectoriesActivity activity;

    DirectoriesHandler(DirectoriesActivity activity) {this.activity = activity;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing first keeps a reload from duplicating the groups.
                activity.adapter.clearItems();
                activity.contacts = new ArrayList<>();
                activity.contacts = OftensDao.getInstance(activity).getOftens();
                // Step 2 reads activity.contacts, so it is queued only after step 1 has set it.
                sendEmptyMessage(2);
                break;
            case 2:
                activity.searchResults = new ArrayList<>();
                activity.searchResults = FollowsDao.getInstance(activity).getFollows();
                activity.adapter.addGroups(activity.contacts, activity.searchResults);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
