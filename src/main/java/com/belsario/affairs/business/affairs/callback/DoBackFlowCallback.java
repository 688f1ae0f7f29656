package com.belsario.affairs.business.affairs.callback;

public interface DoBackFlowCallback {
	public void onSuccess2() throws Exception;

	public void onError6(String error);
}
