package com.belsario.email.business.email.view;

import android.view.View;

/** 列表底部“加载更多”长按时不做处理，屏蔽列表的长按 */
class FooterLongClickListener implements View.OnLongClickListener {
	final EmailListPage page;

	FooterLongClickListener(EmailListPage page) {
		this.page = page;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
