package com.belsario.affairs.business.affairs.view;

import android.view.View;

/**
 * 任务列表的展开/收起
 */
class TaskToggleListener implements View.OnClickListener {

	final New_AffairsDetailPage page;

	TaskToggleListener(New_AffairsDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		boolean show = page.taskListView.getVisibility() != View.VISIBLE;
		page.taskListView.setVisibility(show ? View.VISIBLE : View.GONE);
		page.taskToggle.setSelected(show);
	}
}
