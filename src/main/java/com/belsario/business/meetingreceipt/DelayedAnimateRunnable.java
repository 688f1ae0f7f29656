/*
 * Runnable that starts the given switch button's pending drag, but only when the button is not
 * already animating.
 */
package com.belsario.business.meetingreceipt;

class DelayedAnimateRunnable implements Runnable {

	final SwitchButton button;

	DelayedAnimateRunnable(SwitchButton switchButton) {
		button = switchButton;
	}

	public void run() {
		if (!button.isAnimating())
			button.startPendingDrag();
	}

}
