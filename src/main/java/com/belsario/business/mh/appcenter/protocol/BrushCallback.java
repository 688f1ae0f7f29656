/*
 * Receives BrushItemTask results: parsed module categories when the reply changed, or an error
 * message.
 */
package com.belsario.business.mh.appcenter.protocol;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

public interface BrushCallback {
	void onBrushItems(ArrayList<AppCategory> categorys);
	void onBrushItemsError(String errorMsg);
}
