package com.belsario.business.mh.more.protocol;

/**
 * 提交意见建议的回调
 */
public interface IsubmitSuggestConn {

	void suggestInfoResponse(boolean isSubmitOk);
}
