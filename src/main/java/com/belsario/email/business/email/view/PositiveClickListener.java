package com.belsario.email.business.email.view;

import android.view.View;

import com.belsario.core.view.RecipientsViewGroup;

/** 点击收件人/抄送人标签：将其移除 */
class PositiveClickListener implements View.OnClickListener {
	final EmailEditPage page;
	private final RecipientsViewGroup group;

	PositiveClickListener(EmailEditPage page, RecipientsViewGroup group) {
		this.page = page;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		page.removeRecipient(group, v);
	}
}
