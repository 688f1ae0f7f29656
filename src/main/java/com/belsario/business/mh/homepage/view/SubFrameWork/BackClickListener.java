/*
 * Back-button click handler: it calls the page's submit, which either closes the page or sends the
 * changed subscription order.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NewSubscribePage page;

    BackClickListener(NewSubscribePage newSubscribePage) {
        this.page = newSubscribePage;
    }

    @Override
    public void onClick(View view) {
        page.submit();
    }
}
