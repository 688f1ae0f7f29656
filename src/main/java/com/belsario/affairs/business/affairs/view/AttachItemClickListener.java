package com.belsario.affairs.business.affairs.view;

import android.view.View;
import android.widget.AdapterView;

import com.belsario.affairs.business.affairs.data.ReceiverInfo;

import java.util.ArrayList;

/**
 * 附件（正文）列表点击：询问后下载所点的附件
 */
class AttachItemClickListener implements AdapterView.OnItemClickListener {

	final New_AffairsDetailPage page;
	final ArrayList<ReceiverInfo> data;

	AttachItemClickListener(New_AffairsDetailPage page, ArrayList<ReceiverInfo> data) {
		this.page = page;
		this.data = data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 附件序号存于 receiverType
		page.showLargeAttachmentDialog(data.get(position).getReceiverType());
	}
}
