/*
 * Touch interceptor for the calendar popup; returning false leaves every touch to the popup's
 * normal handling instead of consuming it.
 */
package com.belsario.onecard.view;

import android.view.MotionEvent;
import android.view.View;

class CalendarTouchListener implements View.OnTouchListener {
	final OcDetailFragment owner;
	CalendarTouchListener(OcDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
