/*
 * Cancelling the date dialog discards the pick by restoring selectedDate from the shown time text,
 * then closes the dialog.
 */
package com.belsario.business.journal.view2;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final JournalWritePageAty activity;

    DialogCancelListener(JournalWritePageAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedDate = activity.timeText.getText().toString();
        activity.dateDialog.dismiss();
    }

}
