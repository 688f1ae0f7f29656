package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.belsario.onecard.view.adapter.BillAdapter;

/**
 * 消费明细滚动：顶部月份随列表更新并被下一月份顶起，停在底部附近时加载下一页
 */
class ConsumeLoadMoreListener extends RecyclerView.OnScrollListener {
	final ConsumeListFragment fragment;

	ConsumeLoadMoreListener(ConsumeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		fragment.lastVisible = layoutManager.findLastVisibleItemPosition();
		if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisible > layoutManager.getItemCount() - 3 && fragment.loadingMore && !fragment.pageRequested) {
			fragment.loadPage(fragment.pageIndex);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		fragment.loadingMore = dy > 0;
		View cover = fragment.coverView;
		View top = recyclerView.findChildViewUnder(cover.getMeasuredWidth() / 2, 5);
		if (top != null && top.getContentDescription() != null
				&& !TextUtils.equals(top.getContentDescription(), fragment.monthView.getText())) {
			fragment.monthView.setText(top.getContentDescription());
		}
		View next = recyclerView.findChildViewUnder(cover.getMeasuredWidth() / 2, cover.getMeasuredHeight() + 1);
		if (next != null && next.getTag() != null) {
			fragment.scrollOffset = next.getTop() - cover.getMeasuredHeight();
			boolean newMonth = (Integer) next.getTag() == BillAdapter.TYPE_MONTH_HEADER && next.getTop() > 0;
			cover.setTranslationY(newMonth ? fragment.scrollOffset : 0);
		}
	}
}
