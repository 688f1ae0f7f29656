/*
 * Forwards a click on the camera button of the image picker dialog to the activity's camera
 * capture.
 */
package com.belsario.business.mh.feedback.view;

import android.view.View;

final class CaptureImageListener
    implements View.OnClickListener
{
	final SuggestionsActivity activity;

	CaptureImageListener(SuggestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.captureFromCamera();
	}
	
}
