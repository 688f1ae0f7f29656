/*
 * Carries an app's name, processed value and URL; only setProcessedValue passes its input through
 * StringUtils.trimOrEmpty, while the name and URL are stored exactly as given.
 */
package com.belsario.business.mh.appcenter.model;

import com.belsario.core.util.StringUtils;

public class AppInfo {
	private String appName;
	private String processedValue;
	private String appUrl;
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(final String appName) {
		this.appName = appName;
	}

	public String getProcessedValue() {
		return processedValue;
	}

	public void setProcessedValue(final String processedValue) {
		this.processedValue = StringUtils.trimOrEmpty(processedValue);
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(final String appUrl) {
		this.appUrl = appUrl;
	}
	
}
