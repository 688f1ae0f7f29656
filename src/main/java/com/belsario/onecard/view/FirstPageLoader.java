/*
 * Runnable that OcDetailFragment posts after a short delay to fetch page 1 of records.
 */
package com.belsario.onecard.view;

class FirstPageLoader implements Runnable {
	final OcDetailFragment owner;
	FirstPageLoader(OcDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loadPage(1);
	}
}
