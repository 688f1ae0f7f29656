/*
 * Posted from onCreateView, it turns the spinner on and loads the fragment's current page, which
 * is 1 for a new fragment.
 */
package com.belsario.onecard.view;

class ConsumeRefreshStarter implements Runnable {
	final ConsumeListFragment fragment;

	ConsumeRefreshStarter(ConsumeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refresher.setRefreshing(true);
		fragment.loadPage(fragment.pageIndex);
	}
}
