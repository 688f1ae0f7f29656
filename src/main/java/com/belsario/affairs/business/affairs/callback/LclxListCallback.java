/*
 * LclxListConn delivers parsed AffairOption entries through onLclxLoaded, or a transport error
 * message through onError.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.data.AffairOption;

import java.util.ArrayList;

public interface LclxListCallback {
	public void onLclxLoaded(ArrayList<AffairOption> list);

	public void onError(String error);
}
