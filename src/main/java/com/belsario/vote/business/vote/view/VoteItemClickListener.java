/*
 * Handles a tap on a vote button. Before the deadline it flips the item's tag, "0" to "1" and
 * anything else to "0", and asks the page to send that like; otherwise it shows a toast.
 */
package com.belsario.vote.business.vote.view;

import android.view.View;
import android.widget.Toast;

import com.belsario.vote.business.vote.view.adapter.VoteListAdapter;

class VoteItemClickListener implements VoteListAdapter.OnVoteItemClickListener {
	final VoteListPage page;

	VoteItemClickListener(VoteListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (page.isBeforeDeadline()) {
			// voteId and newStatus are stored on the page so updateVoteItem can apply newStatus
			// once likeVote reports back.
			page.voteId = page.voteItems.get(position).getJmid();
			page.newStatus = "0".equals(page.voteItems.get(position).getTag()) ? "1" : "0";
			page.likeVote(page.voteId, page.newStatus, position);
		} else {
			Toast.makeText(page, "已经过了投票时间了", Toast.LENGTH_SHORT).show();
		}
	}

}
