/*
 * Closes the activity's end-time dialog when clicked, without reading or saving anything.
 */
package com.belsario.business.calender.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddEventDayActivity activity;

    DismissClickListener(AddEventDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.endDialog.dismiss();
    }
}
