package com.belsario.vote.business.vote.service;

/**
 * 投票请求回调：返回方法名与结果 xml，或错误信息
 */
public interface VoteCallback {
	void onVoteResult(String method, String xml) throws Exception;

	void onVoteError(String method, String msg);
}
