package com.belsario.affairs.business.affairs.view;

import android.view.View;

/**
 * 附件点击：打开或下载所点的附件
 */
class AttachmentClickListener implements View.OnClickListener {

	final AffairsDetailPage page;

	AttachmentClickListener(AffairsDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.openAttachment((Integer) v.getTag());
	}
}
