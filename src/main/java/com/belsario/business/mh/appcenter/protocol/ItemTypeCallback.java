/*
 * Receives ItemTypeTask results: categories parsed from each successful reply, or an error
 * message.
 */
package com.belsario.business.mh.appcenter.protocol;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

/**
 * 获取用户具有的应用列表
 *
 */
public interface ItemTypeCallback {
	void onItemTypesLoaded(ArrayList<AppCategory> categorys);
	void onItemTypesError(String errorMsg);
}
