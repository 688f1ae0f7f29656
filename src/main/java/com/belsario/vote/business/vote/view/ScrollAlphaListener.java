/*
 * Fades the title bar in as the page scrolls, with opacity rising linearly from 0 at the top to 1
 * at headerHeight - 50 pixels. With headerHeight 378, a scroll of 164 gives 0.5.
 */
package com.belsario.vote.business.vote.view;

import com.belsario.vote.business.vote.view.custom.MyScrollView;

class ScrollAlphaListener implements MyScrollView.ScrollListener {
	final VoteListPage page;

	ScrollAlphaListener(VoteListPage page) {
		this.page = page;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (t <= page.headerHeight - 50) {
			float f = (float) t / (page.headerHeight - 50);
			if (f > 0.98)
				f = 1;
			page.titleLayout.setAlpha(f);
		}
	}

}
