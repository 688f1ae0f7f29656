package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class CameraPickListener implements View.OnClickListener {
    final AddMinutsActivity activity;
    CameraPickListener(AddMinutsActivity addMinutsActivity) {
        activity = addMinutsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromCamera();
    }
}
