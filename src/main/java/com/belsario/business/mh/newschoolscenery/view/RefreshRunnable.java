/*
 * Runs on the UI thread to hide the swipe spinner and clear the page's refreshing flag.
 */
package com.belsario.business.mh.newschoolscenery.view;

class RefreshRunnable implements Runnable {

	final RefreshDelayThread thread;

	RefreshRunnable(RefreshDelayThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.page.refreshLayout.setRefreshing(false);
		thread.page.refreshing3 = false;
	}
}
