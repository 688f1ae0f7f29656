package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class MinutsDetailActivityClosure12 implements android.view.View.OnClickListener {
    final MinutsDetailActivity activity;
    MinutsDetailActivityClosure12(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromCamera();
    }
}
