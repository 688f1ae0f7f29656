/*
 * Refresh button handler: it empties both lists and their grids, then posts message 1 to rerun the
 * whole loading chain. allAdapter must already exist.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final NewSubscribePage page;

    RefreshClickListener(NewSubscribePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.mineList.clear();
        page.mineAdapter.setItems(page.mineList);
        page.allList.clear();
        page.allAdapter.setItems(page.allList);
        page.handler.sendEmptyMessage(1);
    }
}
