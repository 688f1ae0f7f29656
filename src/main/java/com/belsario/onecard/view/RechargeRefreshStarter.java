/*
 * Posted from onCreateView, it turns the spinner on and loads the current page, which is 1 for a
 * new fragment.
 */
package com.belsario.onecard.view;

class RechargeRefreshStarter implements Runnable {
	final RechargeListFragment fragment;

	RechargeRefreshStarter(RechargeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refresher.setRefreshing(true);
		fragment.loadPage(fragment.pageIndex);
	}
}
