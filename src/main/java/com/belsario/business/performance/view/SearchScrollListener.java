/*
 * Keeps PerformanceSearchFragment's sticky header label equal to the content description of the
 * row currently at the top of the filtered list, using the fragment's package-private fields.
 */
package com.belsario.business.performance.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final PerformanceSearchFragment owner;

    SearchScrollListener(PerformanceSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(owner.recyclerView, dx, dy);

        // Samples the point halfway across the header's measured width and 5 px down. Rows without
        // a content description leave the label unchanged.
        int x = owner.stickyHeader.getMeasuredWidth () / 2;
        float y = 5.0F;
        owner.topItem = owner.recyclerView.findChildViewUnder(x,y);
        if (owner.topItem == null || owner.topItem.getContentDescription() == null) {
            return;
        }

        owner.currentDate = (String) owner.topItem.getContentDescription();

        if (TextUtils.equals(owner.currentDate,owner.stickyText.getText())) {
            return;
        }
        owner.stickyText.setText(owner.currentDate);
    }
}
