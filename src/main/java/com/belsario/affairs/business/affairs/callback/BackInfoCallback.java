/*
 * Receives the NewBackInfo nodes loaded by DoBackByNodeConn, or its error message through
 * onError7.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.NewBackInfo;

import java.util.List;

public interface BackInfoCallback {
	public void onBackInfoLoaded(List<NewBackInfo> list);

	public void onError7(String error);
}
