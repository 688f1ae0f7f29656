/*
 * Debounced row click handler for SearchResultAdapter that maps the clicked position back to a
 * contact and reports it as onDepartmentClick(null, contact).
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.core.util.SingleClickListener;

class SearchResultClickListener extends SingleClickListener {

    final SearchResultAdapter.SearchResultViewHolder holder;

    SearchResultClickListener(SearchResultAdapter.SearchResultViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onOnceClick(View v) {
        int position = holder.getPosition();

        // The literals 3 and 4 are the adapter's phone item and office item types. Header types 1
        // and 2 match no case and do nothing.
        switch (holder.getItemViewType()) {
            case 3:
                int index;
                // Same arithmetic as the adapter's bindItem. For example, with 2 office contacts,
                // position 4 maps to phone index 0.
                if (holder.adapter.officeContacts.size() > 0)
                    index = position - holder.adapter.officeContacts.size() - 2;
                else
                    index = position - holder.adapter.officeContacts.size() - 1;
                if (holder.callback != null)
                    holder.callback.onDepartmentClick(null, holder.adapter.phoneContacts.get(index));
                break;
            case 4:
                if (holder.callback != null)
                    holder.callback.onDepartmentClick(null, holder.adapter.officeContacts.get(position - 1));
                break;
        }
    }
}
