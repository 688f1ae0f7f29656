/*
 * Handles a pull-to-refresh by resetting pageIndex to 1 and clearing the adapter before loading,
 * so page 1 replaces the old list.
 */
package com.belsario.onecard.view;

import android.support.v4.widget.SwipeRefreshLayout;

class RechargeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RechargeListFragment fragment;

	RechargeRefreshListener(RechargeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.adapter.clear();
		fragment.loadPage(fragment.pageIndex);
	}
}
