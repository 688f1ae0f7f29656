package com.belsario.vote.business.vote.controller;

import com.belsario.AppBaseActivity;
import com.belsario.vote.business.vote.model.VoteItem;
import com.belsario.vote.business.vote.parser.VoteParser;
import com.belsario.vote.business.vote.service.VoteCallback;
import com.belsario.vote.business.vote.service.VoteConnection;

import java.util.ArrayList;

/**
 * 投票排行控制类：请求按票数排好的节目
 */
public abstract class RankListFun extends AppBaseActivity implements VoteCallback {

	public void requestRankList() {
		new VoteConnection(this, VoteConnection.RANK, this);
	}

	@Override
	public void onVoteResult(String method, String xml) throws Exception {
		showRankList(VoteParser.parseItems(VoteParser.root(xml)));
	}

	@Override
	public void onVoteError(String method, String msg) {
		showError(msg);
	}

	public abstract void showRankList(ArrayList<VoteItem> rankList);

	public abstract void showError(String msg);
}
