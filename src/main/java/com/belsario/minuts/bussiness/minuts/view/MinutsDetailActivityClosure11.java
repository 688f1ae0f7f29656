package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class MinutsDetailActivityClosure11 implements android.view.View.OnClickListener {
    final MinutsDetailActivity activity;
    MinutsDetailActivityClosure11(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromAlbum();
    }
}
