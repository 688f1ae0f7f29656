/*
 * Updates the add-event screen's counter to "length/100" after every edit; the other two callbacks
 * do nothing.
 */
package com.belsario.business.calender.view;

import android.text.Editable;
import android.text.TextWatcher;

class TextLengthWatcher implements TextWatcher {
    final AddEventDayActivity activity;

    TextLengthWatcher(AddEventDayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing a 7th character shows "7/100"; here the 100 is only display text.
        activity.lengthView.setText(new StringBuilder(String.valueOf(s.length())).append("/100").toString());
    }
}
