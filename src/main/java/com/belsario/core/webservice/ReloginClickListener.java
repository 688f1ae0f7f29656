/*
 * Handles the re-login button of the token-error dialog. It runs the same logout, analytics
 * sign-off and cache clearing as the exit button. It then opens a login screen with a "type" extra
 * of "TAG_RELOGIN" instead of closing the app.
 */
package com.belsario.core.webservice;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.codes.CacheManager;

class ReloginClickListener implements View.OnClickListener {
	final WebServiceConnector.ConnectTask task;

	ReloginClickListener(WebServiceConnector.ConnectTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		this.task.connector.loginOut();
		MobclickAgent.onProfileSignOff();
		try {
			CacheManager.getInstance(this.task.connector.mContext).remove(
					"AppCenterTopTypeConn");
		} catch (Exception e) {
		}
		
		String classPackage = "com.belsario.business.mh.login.view.N_MHLoginAty";

		// The login activity is loaded by class name, so if that class is absent only a stack
		// trace is printed and no screen opens. FLAG_ACTIVITY_NEW_TASK is needed because mContext
		// may not be an Activity.
		try {
			Intent intent = new Intent(this.task.connector.mContext,
					Class.forName(classPackage));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", "TAG_RELOGIN");
			this.task.connector.mContext.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
