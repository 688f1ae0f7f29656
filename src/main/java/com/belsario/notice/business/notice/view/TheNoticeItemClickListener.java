/*
 * Opens NoticeDetailPage for a tapped notice row. It reads the image model, the type flag and the
 * notice list from tags on the parent AdapterView, and passes them on with the ids and a start
 * index.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.af.b.model.Notice;
import com.belsario.notice.R;

import java.util.List;

class TheNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final TheNoticePage page;

	TheNoticeItemClickListener(TheNoticePage noticePage) {
		this.page = noticePage;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String imageModel = (String)parent.getTag(R.id.tag_notice_list_itemclick_0);
		String typeFlag = (String)parent.getTag(R.id.tag_notice_list_itemclick_1);
		List<Notice> noticeList = (List<Notice>) parent.getTag(R.id.tag_notice_list_itemclick_2);
		String[] idArray = Notice.getIds(noticeList);
		// The row position minus one, clamped at zero, so positions 0 and 1 both open index 0.
		int index = position - 1;
		if (index < 0)
			index = 0;
		Intent intent = new Intent(page, NoticeDetailPage.class);
		intent.putExtra("n_index", index);
		intent.putExtra("n_id", idArray);
		intent.putExtra("n_type", typeFlag);
		intent.putExtra("noticeBundles", buildArguments(noticeList)); 
		
		intent.putExtra("type", imageModel);
		page.startActivity(intent);
	}
	
	/**
	 * Copies each notice into a serializable data Notice stored under its position as a string
	 * ("0", "1", ...). Top and new flags become 1 or 0, and a null list gives an empty Bundle.
	 */
	private Bundle buildArguments(List<Notice> noticeList) {
		Bundle bundle = new Bundle();
		if (noticeList != null) {
			int count = noticeList.size();
			for (int i = 0; i < count; i++) {
				Notice notice = noticeList.get(i);
				com.belsario.notice.business.notice.data.Notice n = new com.belsario.notice.business.notice.data.Notice(
						notice.getTitle2(), notice.getTime(), notice.getPublisher(),
						notice.getContent(), notice.isTop() ? 1 : 0, notice.isNew() ? 1
								: 0, notice.getAttNames(), notice.getAttValues(),
						notice.getAttCodes());
				bundle.putSerializable(String.valueOf(i), n);
			}
		}
		return bundle;
	}
}
