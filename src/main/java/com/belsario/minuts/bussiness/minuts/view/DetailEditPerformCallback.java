/*
 * Subclasses PerformEdit for the body editor and keeps a reference to the detail screen. Its
 * onTextChanged override only delegates to PerformEdit, so the inherited behaviour stays as it is.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.belsario.minuts.bussiness.minuts.view.custom.PerformEdit;

class DetailEditPerformCallback extends PerformEdit {
    final MinutsDetailActivity activity;
    DetailEditPerformCallback(MinutsDetailActivity minutsDetailActivity, EditText mEditText, Context context) {
        super(mEditText, context);
        activity = minutsDetailActivity;
    }
    @Override
    protected void onTextChanged(Editable s) {
        super.onTextChanged(s);
    }
}
