/*
 * Bridges image box events to the activity. The add tile opens the picker dialog, and a delete
 * removes the image at the given position. Taps on an existing image do nothing.
 */
package com.belsario.business.mh.feedback.view;

import android.widget.ImageView;

import com.belsario.business.mh.feedback.custom.ZzImageBox;

final class ImageBoxListener
    implements ZzImageBox.ImageBoxCallback
{
	final SuggestionsActivity activity;

	ImageBoxListener(SuggestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddClick() {
	    activity.showImagePicker();
	}

	@Override
	public void onDeleteClick(final int position, final String imagePath) {
	    activity.imageBox.removeImage(position);
	}

	@Override
	public void onImageClick(int position, String imagePath, ImageView imageView) {
	}

}
