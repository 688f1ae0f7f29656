/*
 * Receives NewsLinkTask output: a newly seen news url, or the raw reply or error text.
 */
package com.belsario.business.mh.appcenter.protocol;

public interface NewsLinkCallback {
	void onUrl(String url);
	void onRaw(String xml);
}
