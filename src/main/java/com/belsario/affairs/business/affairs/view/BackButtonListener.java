package com.belsario.affairs.business.affairs.view;

import android.view.View;

/**
 * 退回流程选择页的返回按钮
 */
class BackButtonListener implements View.OnClickListener {

	final NewAffarirBackActivity activity;

	BackButtonListener(NewAffarirBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
