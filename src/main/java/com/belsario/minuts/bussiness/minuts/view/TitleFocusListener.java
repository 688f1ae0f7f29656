package com.belsario.minuts.bussiness.minuts.view;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
    final AddMinutsActivity activity;
    TitleFocusListener(AddMinutsActivity addMinutsActivity) {
        activity = addMinutsActivity;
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
