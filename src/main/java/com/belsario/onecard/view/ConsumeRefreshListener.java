/*
 * Handles a pull-to-refresh on ConsumeListFragment by hiding the month cover, resetting pageIndex
 * to 1 and clearing the adapter before reloading, so the page-1 reply replaces the old list.
 */
package com.belsario.onecard.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ConsumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ConsumeListFragment fragment;

	ConsumeRefreshListener(ConsumeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.coverView.setVisibility(View.INVISIBLE);
		fragment.pageIndex = 1;
		fragment.adapter.clear();
		fragment.loadPage(fragment.pageIndex);
	}
}
