/*
 * Receives PortalItemTask results: parsed portal categories when the reply changed, or an error
 * message.
 */
package com.belsario.business.mh.appcenter.protocol;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

/**
 * webserviceTask的回调
 *
 */
public interface PortalCallback {
	void onItemTypes(ArrayList<AppCategory> categorys);
	void onError(String errorMsg);
}
