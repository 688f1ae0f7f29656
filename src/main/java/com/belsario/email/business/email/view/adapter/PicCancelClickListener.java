/*
 * Click handler for a picture row's cancel icon: it calls AttachmentAdapter.removeItem with the
 * position captured when the row was bound.
 */
package com.belsario.email.business.email.view.adapter;

import android.view.View;

 class PicCancelClickListener implements View.OnClickListener {
	final AttachmentAdapter adapter;
	private final int position;

	PicCancelClickListener(AttachmentAdapter adapter, int position) {
	    this.adapter = adapter;
	    this.position = position;
	}

	@Override
	public void onClick(View v) {
	    adapter.removeItem(position);
	}
}
