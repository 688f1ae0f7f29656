package com.belsario.minuts.bussiness.minuts.view;

import android.text.TextUtils;
import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final AddMinutsActivity activity;
    EditFocusListener(AddMinutsActivity addMinutsActivity) {
        activity = addMinutsActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(activity.add_minuts_edit_et.getText()) && hasFocus) {// 有内容时让撤销图标显示
            activity.minuts_repeal_iv.setVisibility(View.VISIBLE);
        } else {
            activity.minuts_repeal_iv.setVisibility(View.GONE);
        }
    }
}
