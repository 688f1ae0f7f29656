/*
 * Forwards a click on the camera button to the detail screen's getImageFromCamera, using the
 * screen passed in at construction.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class DetailCameraPickListener implements android.view.View.OnClickListener {
    final MinutsDetailActivity activity;
    DetailCameraPickListener(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromCamera();
    }
}
