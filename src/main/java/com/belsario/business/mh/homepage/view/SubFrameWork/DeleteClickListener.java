/*
 * Delete-button handler for one grid cell. It keeps the position captured when the cell was built
 * and moves that item from the subscribed list back to the full list.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final NewSubscribePage.SubscribeAdapter adapter;
    private final int position;

    DeleteClickListener(NewSubscribePage.SubscribeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.moveToAll(position);
    }
}
