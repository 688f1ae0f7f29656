/*
 * Watches the body editor for two purposes. It toggles the undo icon against the loaded text, and
 * it mirrors the current text into the screen's content field, which SaveEditedMemoTask writes and
 * uploads.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DetailEditTextWatcher implements TextWatcher {
    final MinutsDetailActivity activity;
    DetailEditTextWatcher(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 判断输入框内容改变之后跟原来不一样时，并且内容不为空，让撤销图标显示；
        if (activity.startContent != null) {
            // Only lengths are compared: a length equal to startContent hides the icon and any
            // other length shows it. For example, a 10-character original edited to 12 characters
            // shows the icon.
            if (s.length() == activity.startContent
                    .length()) {
                activity.minuts_repeal_iv
                        .setVisibility(View.GONE);
            } else {
                if (activity.minuts_repeal_iv
                        .getVisibility() == View.GONE) {
                    activity.minuts_repeal_iv
                            .setVisibility(View.VISIBLE);
                }
            }
        }
        // This check runs after the comparison, so an empty editor always ends with the icon
        // hidden. That also applies while startContent is still null before loading finishes.
        if (s.length() == 0) {
            activity.minuts_repeal_iv
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps content in step after every edit, so a save uses the latest text.
        if (s != null) {
            activity.content = s.toString();
        }
    }
}
