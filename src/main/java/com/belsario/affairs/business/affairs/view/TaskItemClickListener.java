package com.belsario.affairs.business.affairs.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 任务列表点击：执行所点的任务
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {

	final New_AffairsDetailPage page;

	TaskItemClickListener(New_AffairsDetailPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.selectedIndex = position;
		// 任务代码存于 label
		page.submitOpinion(page.taskItems.get(position).getLabel());
	}
}
