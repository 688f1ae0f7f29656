/*
 * Listener that OcBalanceFragment attaches to its rising balance number so it is told when the 800
 * ms count-up ends.
 */
package com.belsario.onecard.view;

import com.belsario.onecard.view.custom.RiseNumberTextView;

class BalanceRiseEndListener implements RiseNumberTextView.RiseEndListener {
	final OcBalanceFragment owner;

	BalanceRiseEndListener(OcBalanceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onEnd() {
	}
}
