/*
 * Receives OtherItemTask results: parsed categories on success, or an error message otherwise.
 */
package com.belsario.business.mh.appcenter.protocol;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

public interface OtherItemCallback {
	void onOtherItemsError(String errorMsg);
	void onItemTypes(ArrayList<AppCategory> categorys);
}
