package com.belsario.affairs.business.affairs.view;

import android.view.View;
import android.widget.ImageView;

/**
 * 附件列表的展开/收起
 */
class AttachToggleListener implements View.OnClickListener {

	final New_AffairsDetailPage page;
	final ImageView button;
	final NoScrollListView list;

	AttachToggleListener(New_AffairsDetailPage page, ImageView button, NoScrollListView list) {
		this.page = page;
		this.button = button;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		boolean show = list.getVisibility() != View.VISIBLE;
		list.setVisibility(show ? View.VISIBLE : View.GONE);
		button.setSelected(show);
	}
}
