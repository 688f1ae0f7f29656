/*
 * Handles taps on the full-app grid by moving the tapped item into the subscribed list, with a
 * limit of seven subscriptions.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final NewSubscribePage page;

    ItemClickListener(NewSubscribePage newSubscribePage) {
        this.page = newSubscribePage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A size above 6 means seven items are already held, so an eighth is refused. At six the
        // add goes through and the list reaches seven.
        if (page.mineList.size() > 6) {
            Toast.makeText(page, "订阅最多7个", Toast.LENGTH_SHORT).show();
        } else {
            // The item is read and added before the remove, because the remove shifts later items
            // and position would then point at the next one.
            page.mineList.add(page.allList.get(position));
            page.allList.remove(position);
            page.allAdapter.setItems(page.allList);
            page.mineAdapter.setItems(page.mineList);
        }
    }
}
