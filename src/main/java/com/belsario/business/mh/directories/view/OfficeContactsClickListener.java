/*
 * Debounced click handler for OfficeContactsActivity that dispatches on the clicked view's id: the
 * organization view opens the department list and the back view closes the activity.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.core.util.SingleClickListener;

class OfficeContactsClickListener extends SingleClickListener {

    final OfficeContactsActivity activity;

    OfficeContactsClickListener(OfficeContactsActivity activity) {this.activity = activity;}

    @Override
    public void onOnceClick(View v) {
        if (v.getId() == R.id.organizations) {
            // A null department list means the structure is unavailable, so a toast is shown
            // instead of opening the list screen.
            if (activity.currentDepartments == null) {
                Toast.makeText(activity, "组织架构获取失败", Toast.LENGTH_SHORT).show();
            } else {
                Bundle data = new Bundle();
                // The activity's department path is passed to DepListActivity under the officeDep
                // key.
                data.putParcelableArrayList("officeDep", activity.departmentPath);
                activity.showActivity(activity, DepListActivity.class, data);
            }
        } else if (v.getId() == R.id.office_back) {
            activity.finish();
        }
    }
}
