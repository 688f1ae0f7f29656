/*
 * Dialog click listener that returns from the feedback page by calling its back method, whichever
 * button was pressed.
 */
package com.belsario.business.newjw.set.view;

import android.content.DialogInterface;

class FeedBackDialogListener implements DialogInterface.OnClickListener {
    final NewFeedBackPage page;

    FeedBackDialogListener(NewFeedBackPage newfeedbackpage) {
        this.page = newfeedbackpage;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        page.back();
    }
}
