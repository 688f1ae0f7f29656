package com.belsario.business.performance.callback;

public interface ResultCallback<T> {
	public void OnConnResult(T result);

	public void OnConnErr(String errMsg);
}
