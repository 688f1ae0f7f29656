/*
 * Background thread that waits one second, then posts a RefreshRunnable to the list page's UI
 * thread.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.os.SystemClock;

class RefreshDelayThread extends Thread {

	final newHomePageSchoolSceneryListpage page;

	RefreshDelayThread(newHomePageSchoolSceneryListpage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		SystemClock.sleep(1000);
		page.runOnUiThread(new RefreshRunnable(this));
	}
}
