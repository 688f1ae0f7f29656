/*
 * Handles clicks for the test fragment; only the back button reacts, by closing the hosting
 * activity.
 */
package com.belsario.af.notice.ui;

import android.view.View;

class TestNoticeClickListener implements View.OnClickListener {
    
    final TestNoticeFragment outer;
    
    TestNoticeClickListener(TestNoticeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == this.outer.backButton.getId()) {
            this.outer.getActivity().finish();
        } 
    }

}
