package com.belsario.vote.business.vote.controller;

import com.belsario.AppBaseActivity;
import com.belsario.vote.business.vote.model.VoteItem;
import com.belsario.vote.business.vote.model.VoteTheme;
import com.belsario.vote.business.vote.parser.VoteParser;
import com.belsario.vote.business.vote.service.VoteCallback;
import com.belsario.vote.business.vote.service.VoteConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.dom4j.Element;

/**
 * 投票列表控制类：请求主题与节目，投票/取消投票，判断是否已过截止时间
 */
public abstract class VoteListFun extends AppBaseActivity implements VoteCallback {
	private String deadline = "";
	private int votingPosition;

	public VoteListFun() {
		addView(this);
	}

	public void requestVoteList() {
		new VoteConnection(this, VoteConnection.LIST, this);
	}

	public int getDisplayWidth() {
		return getScreenWidth();
	}

	/** 截止时间之前（或不限）才能投票 */
	public boolean isBeforeDeadline() {
		return deadline == null || deadline.length() == 0
				|| new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()).compareTo(deadline) < 0;
	}

	/** status 1 投票，0 取消 */
	public void likeVote(String id, String status, int position) {
		votingPosition = position;
		new VoteConnection(this, VoteConnection.VOTE, this, "jmid", id, "status", status);
	}

	@Override
	public void onVoteResult(String method, String xml) throws Exception {
		Element root = VoteParser.root(xml);
		if (VoteConnection.VOTE.equals(method)) {
			if (VoteParser.isSuccess(root)) {
				updateVoteItem(votingPosition);
			} else {
				onLikeFailure();
			}
			return;
		}
		ArrayList<VoteTheme> themes = VoteParser.parseThemes(root);
		showVoteList(VoteParser.parseItems(root));
		if (themes.isEmpty()) {
			showError("暂无投票");
		} else {
			deadline = themes.get(0).getJzsj();
			showThemeList(themes);
		}
	}

	@Override
	public void onVoteError(String method, String msg) {
		if (VoteConnection.VOTE.equals(method)) {
			onLikeFailure();
		} else {
			showError(msg);
		}
	}

	public abstract void showVoteList(ArrayList<VoteItem> voteList);

	public abstract void showThemeList(ArrayList<VoteTheme> voteTheme);

	public abstract void showError(String msg);

	public abstract void onLikeFailure();

	public abstract void updateVoteItem(int position);
}
