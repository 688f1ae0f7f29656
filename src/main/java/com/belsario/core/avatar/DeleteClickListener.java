/*
 * Forwards a delete-button click to the adapter's OnDeleteClickListener, together with the row
 * position captured when that row was bound.
 */
package com.belsario.core.avatar;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    private final int position;

    DeleteClickListener(AccountAdapter accountAdapter, int position) {
        adapter = accountAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDelete(v, position);
    }
}
