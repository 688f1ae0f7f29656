package com.belsario.business.mh.microblog.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 微博列表滑到最后一项时加载下一页
 */
class TimeLineScrollListener extends RecyclerView.OnScrollListener {

	final BolgListActivity page;

	TimeLineScrollListener(BolgListActivity page) {
		this.page = page;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
			page.loadNextPage();
		}
	}
}
