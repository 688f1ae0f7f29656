/*
 * Hides the add-picture icon while the title field holds focus and shows it again when focus
 * leaves. The listener keeps no state of its own.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class DetailTitleFocusListener implements View.OnFocusChangeListener {
    final MinutsDetailActivity activity;
    DetailTitleFocusListener(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.add_pic_iv.setVisibility(View.GONE);
        } else {
            activity.add_pic_iv.setVisibility(View.VISIBLE);
        }
    }
}
