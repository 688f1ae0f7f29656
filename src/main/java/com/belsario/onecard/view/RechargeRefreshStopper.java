/*
 * Runnable that the fragment posts with an 800 ms delay to turn the refresh spinner off.
 */
package com.belsario.onecard.view;

class RechargeRefreshStopper implements Runnable {
	final RechargeListFragment fragment;

	RechargeRefreshStopper(RechargeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refresher.setRefreshing(false);
	}
}
