/*
 * Serves as the base about-screen activity, registering itself through addView when constructed.
 * getVersionName reads this package's versionName from PackageManager and returns an empty string
 * if the lookup throws NameNotFoundException, after reporting the error to the Umeng analytics
 * agent and the log. openPrimaryPage hands off to AppUtil.
 */
package com.belsario.business.oa.about.controller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

public class OaAboutFun extends AppBaseActivity {

	public OaAboutFun() {
		addView(this);
	}
	
	public String getVersionName() {
		String versionName = "";

		// ----get version name
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			MobclickAgent.reportError(this, e);
			e.printStackTrace();
			LogUtil.logError("", e.getMessage());
		}
		
		return versionName;
	}

	public void openPrimaryPage() {
		AppUtil.openPrimaryPage(this);
	}
	
}
