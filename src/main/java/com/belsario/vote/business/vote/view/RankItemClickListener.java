/*
 * Closes the rank list page whenever any row is tapped, whatever view or position was clicked.
 */
package com.belsario.vote.business.vote.view;

import android.view.View;

import com.belsario.vote.business.vote.view.adapter.RankAdapter;

class RankItemClickListener implements RankAdapter.OnItemClickListener {
	final RankListPage page;

	RankItemClickListener(RankListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(View view, int position) {
		page.finish();
	}

}
