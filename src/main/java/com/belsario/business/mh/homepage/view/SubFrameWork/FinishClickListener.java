/*
 * Click handler that just closes HomePageSubscribaPage with finish, without submitting anything.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final HomePageSubscribaPage page;

    FinishClickListener(HomePageSubscribaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
