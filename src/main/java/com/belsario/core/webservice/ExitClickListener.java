/*
 * Logs the user out when the exit button of the token-error dialog is pressed. It clears the
 * analytics profile and one cache entry, then closes the app through the connector.
 */
package com.belsario.core.webservice;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.codes.CacheManager;

class ExitClickListener implements View.OnClickListener {
	final WebServiceConnector.ConnectTask task;

	ExitClickListener(WebServiceConnector.ConnectTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		task.connector.loginOut();
		MobclickAgent.onProfileSignOff();
		try {
			// A failed cache removal is ignored so that the exit still happens.
			CacheManager.getInstance(task.connector.mContext).remove(
					"AppCenterTopTypeConn");
		} catch (Exception e) {
		}

		task.connector.exit();
	}
}
