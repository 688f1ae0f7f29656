/*
 * Runnable that the fragment posts with an 800 ms delay to turn the refresh spinner off.
 */
package com.belsario.onecard.view;

class ConsumeRefreshStopper implements Runnable {
	final ConsumeListFragment fragment;

	ConsumeRefreshStopper(ConsumeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refresher.setRefreshing(false);
	}
}
