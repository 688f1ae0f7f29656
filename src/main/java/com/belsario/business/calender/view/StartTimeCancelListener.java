/*
 * Cancel button of the start-time dialog: dismisses it and leaves the dialog kept for reuse.
 */
package com.belsario.business.calender.view;

import android.view.View;

class StartTimeCancelListener implements View.OnClickListener {
    final AddEventDayActivity activity;

    StartTimeCancelListener(AddEventDayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDialog.dismiss();
    }
}
