package com.belsario.notification.business.notification.list.view;

import android.text.Editable;
import android.text.TextWatcher;

/** 记录搜索框中的关键字 */
class SearchTextWatcher implements TextWatcher {
	final NotificationListActivity activity;

	SearchTextWatcher(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = s.toString().trim();
	}
}
