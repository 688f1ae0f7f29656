/*
 * Passes a click to the detail page's openAttachment, using the clicked view's tag, which must be
 * an Integer.
 */
package com.belsario.notice.business.notice.view;

import android.view.View;

class NoticeDetailClickListener implements View.OnClickListener {
	final NoticeDetailPage page;

	NoticeDetailClickListener(NoticeDetailPage detailPage) {
		this.page = detailPage;
	}

	@Override public void onClick(View v) {
		page.openAttachment((Integer) v.getTag());
	}
}
