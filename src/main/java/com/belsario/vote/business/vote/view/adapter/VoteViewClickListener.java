/*
 * Forwards a tap on a vote button to the holder's OnVoteItemClickListener, with the position fixed
 * when getView made this listener.
 */
package com.belsario.vote.business.vote.view.adapter;

import android.view.View;

class VoteViewClickListener implements View.OnClickListener {
	final VoteListAdapter adapter;
	private final VoteListAdapter.VoteViewHolder holder;
	private final int position;

	VoteViewClickListener(VoteListAdapter adapter, VoteListAdapter.VoteViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		holder.clickListener.onItemClick(view, position);
	}

}
