package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class AlbumPickListener implements View.OnClickListener {
    final AddMinutsActivity activity;
    AlbumPickListener(AddMinutsActivity addMinutsActivity) {
        activity = addMinutsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromAlbum();
    }
}
