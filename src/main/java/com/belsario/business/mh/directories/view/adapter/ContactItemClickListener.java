/*
 * Debounced click handler for a ContactAdapter row that reports the row's position and its contact
 * to the holder's callback.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.core.util.SingleClickListener;

class ContactItemClickListener extends SingleClickListener {

    final ContactAdapter.ContactViewHolder holder;

    ContactItemClickListener(ContactAdapter.ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onOnceClick(View v) {
        // Nothing happens if no callback was set when the holder was created.
        if (holder.callback != null) {
            holder.callback.onUserSelected(holder.getPosition(), holder.adapter.contacts.get(holder.getPosition()));
        }
    }
}
