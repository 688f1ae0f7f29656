package com.belsario.minuts.bussiness.minuts.view;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.belsario.minuts.bussiness.minuts.view.custom.PerformEdit;

class EditPerformCallback extends PerformEdit {
    final AddMinutsActivity activity;
    EditPerformCallback(AddMinutsActivity addMinutsActivity, EditText mEditText, Context context) {
        super(mEditText, context);
        activity = addMinutsActivity;
    }
    @Override
    protected void onTextChanged(Editable s) {
        super.onTextChanged(s);
    }
}
