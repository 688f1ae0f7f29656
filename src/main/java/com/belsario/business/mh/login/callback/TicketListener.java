package com.belsario.business.mh.login.callback;

/**
 * 门户票据登录的回调
 */
public interface TicketListener {

	void onSuccess(Object obj) throws Exception;

	void onError(String message);
}
