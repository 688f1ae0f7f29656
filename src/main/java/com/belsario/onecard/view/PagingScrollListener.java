/*
 * Loads the next page of OcDetailFragment's records when the list comes to rest near its end after
 * a downward scroll. onScrolled records the direction of the last movement. When scrolling goes
 * idle, onScrollStateChanged checks that the last visible row is one of the final two, that the
 * last move was downward and that nextPage does not exceed the parsed pageCount; it then advances
 * nextPage and calls loadPage.
 */
package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {
	final OcDetailFragment owner;

	PagingScrollListener(OcDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		this.owner.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		// With 20 rows, a last visible position of 18 or 19 passes because it is greater than 17.
		if (newState == RecyclerView.SCROLL_STATE_IDLE
				&& this.owner.layoutManager.findLastVisibleItemPosition() > this.owner.layoutManager.getItemCount() - 3
				&& this.owner.scrolledDown
				&& this.owner.nextPage <= Integer.valueOf(this.owner.pageCount)) {
			OcDetailFragment fragment = this.owner;
			OcDetailFragment target = this.owner;
			int page = this.owner.nextPage;
			// nextPage is advanced before the request, so a second idle event does not ask for the
			// same page again.
			target.nextPage = page + 1;
			fragment.loadPage(page);
		}

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (dy > 0) {
			this.owner.scrolledDown = true;
		} else {
			this.owner.scrolledDown = false;
		}

	}
}
