/*
 * Shows or hides the undo icon when the body editor gains or loses focus. It compares the editor's
 * text with startContent, the text captured once the memo had loaded.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.text.TextUtils;
import android.view.View;

class DetailEditFocusListener implements View.OnFocusChangeListener {
    final MinutsDetailActivity activity;
    DetailEditFocusListener(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String content = activity.add_minuts_edit_et.getText()
                .toString();
        // Shows the icon only when all four hold: the text is not empty, focus was gained, the
        // icon is hidden, and the text differs from startContent. Every other case hides it,
        // including focus loss and an icon that is already visible.
        if (!TextUtils.isEmpty(activity.add_minuts_edit_et.getText())
                && hasFocus
                && activity.minuts_repeal_iv.getVisibility() == View.GONE
                && !content.equals(activity.startContent)) {// 判断输入框内容改变之后跟原来不一样时，让撤销图标显示；
            activity.minuts_repeal_iv.setVisibility(View.VISIBLE);
        } else {
            activity.minuts_repeal_iv.setVisibility(View.GONE);
        }
    }
}
