/*
 * Forwards a click on the gallery button of the image picker dialog to the activity's gallery
 * pick.
 */
package com.belsario.business.mh.feedback.view;

import android.view.View;

final class PickImageListener
    implements View.OnClickListener
{
	final SuggestionsActivity activity;

	PickImageListener(SuggestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.pickFromGallery();
	}
	
}
