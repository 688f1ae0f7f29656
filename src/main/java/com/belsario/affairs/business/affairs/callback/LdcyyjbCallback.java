/*
 * LdcyyjbListConn delivers the SelectedReceivers parsed by OpinionParser, or an error text through
 * onError5.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.SelectedReceivers;

public interface LdcyyjbCallback {
	public void onLoaded(SelectedReceivers receviers) throws Exception;

	public void onError5(String error);
}
