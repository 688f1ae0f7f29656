/*
 * Forwards a click on the album button to the detail screen's getImageFromAlbum, using the screen
 * passed in at construction.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class DetailAlbumPickListener implements android.view.View.OnClickListener {
    final MinutsDetailActivity activity;
    DetailAlbumPickListener(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromAlbum();
    }
}
