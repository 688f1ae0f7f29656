package com.belsario.business.mh.homepage.callback;

/**
 * 订阅项回调
 */
public interface ServiceCodeCallback {
	void onServiceCodeLoaded(String data);

	void onServiceCodeError(String error);
}
