/*
 * Receives NewsTabTask output: the DETAIL_SHOW catalog, or the raw reply or error text.
 */
package com.belsario.business.mh.appcenter.protocol;

public interface NewsUrlCallback {
	void onUrl(String url);
	void onRaw(String xml);
}
