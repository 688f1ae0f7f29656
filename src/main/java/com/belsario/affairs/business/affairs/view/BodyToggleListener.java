package com.belsario.affairs.business.affairs.view;

import android.widget.ImageView;

/**
 * 正文列表的展开/收起
 */
class BodyToggleListener extends AttachToggleListener {

	BodyToggleListener(New_AffairsDetailPage page, ImageView button, NoScrollListView list) {
		super(page, button, list);
	}
}
