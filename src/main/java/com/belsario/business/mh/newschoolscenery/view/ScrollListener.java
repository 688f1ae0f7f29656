/*
 * Records the page's last scroll direction and, when scrolling stops near the end of the grid
 * after a downward move, asks the page for its next batch of items.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class ScrollListener extends RecyclerView.OnScrollListener {

	final newHomePageSchoolSceneryListpage page ;
	
	ScrollListener(newHomePageSchoolSceneryListpage page){
		this.page = page;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Only a positive dy counts as downward; an upward or zero-distance callback resets the
		// flag.
		if (dy > 0) {
			page.scrollingDown = true;
		} else {
			page.scrollingDown = false;
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		page.layoutManager = (StaggeredGridLayoutManager) recyclerView
				.getLayoutManager();
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {

			// Takes the first column's last fully visible position; the two-entry array matches
			// the grid's two spans.
			int lastVisibleItem = page.layoutManager
					.findLastCompletelyVisibleItemPositions(
							new int[] { 0, 1 })[0];

			int totalItemCount = page.layoutManager.getItemCount();

			// Example: with 20 items the threshold is 17, so a last visible position of 18 or 19
			// loads more, while 17 does not.
			if (lastVisibleItem > totalItemCount - 3 && page.scrollingDown) {
				page.loadNextPage();
			}

		}
	}

}
