/*
 * Loads the next recharge page when downward scrolling comes to rest near the end of the list.
 * onScrolled stores the direction in the fragment's loadingMore flag, and onScrollStateChanged
 * reads that flag at idle.
 */
package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RechargeLoadMoreListener extends RecyclerView.OnScrollListener {
	final RechargeListFragment fragment;

	RechargeLoadMoreListener(RechargeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		int totalItemCount = 0;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		totalItemCount = layoutManager.getItemCount();
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		// load the next page when scrolling down stops near the end of the list
		if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition > totalItemCount - 3
				&& fragment.loadingMore && !fragment.pageRequested) {
			// With 20 items, only positions 18 and 19 pass the test against 17. pageRequested
			// blocks a second request while one is pending.
			fragment.loadPage(fragment.pageIndex);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// A positive dy means downward scrolling, and the last scroll event before idle decides
		// the flag.
		if (dy > 0) {
			fragment.loadingMore = true;
		} else {
			fragment.loadingMore = false;
		}
	}
}
