/*
 * Click handler that stores the channel adapter's id text in the page's channelOrder field and
 * logs it. It sends nothing and does not close the page.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.util.Log;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final HomePageSubscribaPage page;

    SubmitClickListener(HomePageSubscribaPage homePageSubscribaPage) {
        this.page = homePageSubscribaPage;
    }

    @Override
    public void onClick(View v) {
        page.channelOrder = page.channelAdapter.getIdsText();
        Log.i("HomePageSubscribePage", "提交结果 ：" + page.channelOrder);
    }
}
