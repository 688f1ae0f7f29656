/*
 * Keeps the sticky section header of ContactsLocalActivity in step with scrolling. It reads the
 * section key from the row under the header's top edge, and pushes the header up as the row under
 * its bottom edge approaches.
 */
package com.belsario.business.mh.directories.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

class ContactsScrollListener extends RecyclerView.OnScrollListener
{
	final ContactsLocalActivity activity;
	ContactsScrollListener(ContactsLocalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Probes 5 px below the top, midway across, to find the row the header covers. That row's
		// content description holds the section key shown in stickyIndex.
		activity.contentView = activity.recyclerView.findChildViewUnder(activity.stickyHeader.getMeasuredWidth()/2, 5);
		if (activity.contentView != null && activity.contentView.getContentDescription() != null) {
			activity.keyword = (String) activity.contentView.getContentDescription();  
			if (!TextUtils.equals(activity.keyword, activity.stickyIndex.getText())) {
				activity.stickyIndex.setText(activity.keyword);  
			}  
		}

		// Probes one pixel below the header's bottom edge to find the row about to meet it; that
		// row's Integer tag chooses the behaviour.
		activity.loadingView = activity.recyclerView.findChildViewUnder(activity.stickyHeader.getMeasuredWidth()/2,activity.stickyHeader.getMeasuredHeight()+1);
		if (activity.loadingView != null && activity.loadingView.getTag() != null) {
			activity.itemSpacing = (Integer) activity.loadingView.getTag();
			activity.edgeSpacing = activity.loadingView.getTop() - activity.stickyHeader.getMeasuredHeight();
			// With tag 2, a row top of 30 and a 40 px header, edgeSpacing is -10, so the header
			// shifts 10 px up. Once the top reaches 0 or less, the header snaps back to 0.
			if(activity.itemSpacing == 2) {
				if(activity.loadingView.getTop() > 0){
					activity.stickyHeader.setTranslationY(activity.edgeSpacing);
				} else {
					activity.stickyHeader.setTranslationY(0);
				}
			} else if(activity.itemSpacing == 3) {
				activity.stickyHeader.setTranslationY(0);
			}
		}
		super.onScrolled(recyclerView, dx, dy);
	}
}
