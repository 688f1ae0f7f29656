package com.belsario.minuts.bussiness.minuts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditTextWatcher implements TextWatcher {
    final AddMinutsActivity activity;
    EditTextWatcher(AddMinutsActivity addMinutsActivity) {
        activity = addMinutsActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 有内容时显示撤销图标
        if (s.length() == 0) {
            activity.minuts_repeal_iv.setVisibility(View.GONE);
        } else if (activity.minuts_repeal_iv.getVisibility() == View.GONE) {
            activity.minuts_repeal_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            activity.content = s.toString();
        }
    }
}
