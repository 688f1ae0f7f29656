package com.belsario.email.business.email.view;

import android.view.View;

/** 点击附件项：打开该附件（项的 tag 为附件序号） */
class LxPopupTouchListener implements View.OnClickListener {
	final EmailDetailPage page;

	LxPopupTouchListener(EmailDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.openAttachment(((Integer) v.getTag()).intValue());
	}
}
