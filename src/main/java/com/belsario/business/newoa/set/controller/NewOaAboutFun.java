package com.belsario.business.newoa.set.controller;

import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

public class NewOaAboutFun extends AppBaseActivity {

    /**
     * Registers itself through addView at construction, before onCreate runs.
     */
    public NewOaAboutFun() {
        addView(this);

    }

    /**
     * Returns "" when the package is not found, after reporting the error to analytics and the
     * log.
     */
    public String getAppVersionName() {
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(this.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MobclickAgent.reportError(this, e);
            e.printStackTrace();
            LogUtil.log("", e.getMessage());
        }
        return versionName;
    }

    public void openHelpPage() {
        AppUtil.openInfoPage(this);
    }

}
