package com.belsario.business.newjw.set.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.business.newjw.set.view.NewFeedBackPage;
import com.belsario.business.newjw.set.view.NewJwAboutPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;

/**
 * 新教务设置页面的功能：登录状态、版本检查、关于、反馈
 */
public abstract class NewJwMorePageFun extends AppBaseActivity implements VersionCompareCallback {
	private boolean forceUpdate;
	private String updateUrl;
	private boolean retryVersionCheck = true;

	public NewJwMorePageFun() {
		addView(this);
	}

	/** 按登录状态刷新账号、头像和注销按钮 */
	public void refreshLoginState() {
		if (isLoggedIn()) {
			onLogoutDone();
			refreshProfile();
			showUserPanel();
			showAccountPanel();
		} else {
			showLoginText();
			hideUserPanel();
			hideAccountPanel();
		}
	}

	/** 刷新新版本图标 */
	public void refreshUserSection() {
		if (AppConfig.getInstance().isReady()) {
			startUpdateFlow();
		} else {
			hideLoginPanel();
		}
	}

	/** 检查版本更新 */
	public void checkVersion() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		new VersionCompareTask(nvl(tm.getDeviceId()), nvl(tm.getSubscriberId()), nvl(Build.VERSION.RELEASE),
				nvl(Build.MODEL), nvl(tm.getLine1Number()), "", AppUtil.getVersionName(this), this,
				AppUtil.getVersionServerUrl(this) + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void versionCompareResponse(UpdateInfo info) {
		if (!info.getServeAddress().equals("")) {
			AppUtil.setServerAddress(info.getServeAddress(), this);
		}
		if (info.getUpdateType() == UpdateInfo.FORCE_UPDATE) {
			forceUpdate = true;
			updateUrl = info.getUrl();
			showForceUpdateDialog(info.getPrompt().replace("$$", "\n"));
		} else if (info.getUpdateType() == UpdateInfo.OPTIONAL_UPDATE) {
			forceUpdate = false;
			updateUrl = info.getUrl();
			showUpdateDialog(info.getPrompt().replace("$$", "\n"));
		} else {
			AppConfig.getInstance().setReady(false);
			hideLoginPanel();
			hideUpdateProgress();
		}
	}

	@Override
	public void versionCompareErr(String errMsg) {
		if (errMsg.equals("网络连接超时!") && retryVersionCheck) {
			retryVersionCheck = false;
			checkVersion();
		} else {
			contextUtil.showToast(this, errMsg);
		}
	}

	public void showNoUpdateToast() {
		contextUtil.showToast(this, getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
	}

	/** 打开下载地址并退出 */
	public void openUpdateUrl() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 取消更新：强制更新时退出 */
	public void onUpdateCancelled() {
		if (forceUpdate) {
			killProcess();
		} else {
			AppConfig.getInstance().setReady(false);
			startUpdateFlow();
		}
	}

	public void openUserInfo() {
		if (isLoggedIn()) {
			startActivity(new Intent(this, UserInfoPage.class));
		} else {
			showLoginPrompt();
		}
	}

	public void openFeedBack() {
		startActivity(new Intent(this, NewFeedBackPage.class));
	}

	public void openPrivacy() {
		AppUtil.openInfoPage(this);
	}

	public void openAbout() {
		startActivity(new Intent(this, NewJwAboutPage.class));
	}

	public void openSettings() {
		startActivity(new Intent(this, SettingPage.class));
	}

	public void showFeatureUnavailable() {
		Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
	}

	public String getAccountTitle() {
		return isLoggedIn() ? UserInfo.getInstance().getRealName()
				: getResources().getString(ResourceIds.StringIds.str_tv_accountmanager);
	}

	public boolean isLoggedIn() {
		return UserInfo.getInstance(this).isLoggedIn();
	}

	public abstract void showUpdateDialog(String prompt);

	public abstract void showForceUpdateDialog(String prompt);

	public abstract void hideUpdateProgress();

	public abstract void resetLoginState();

	public abstract void onLogoutDone();

	public abstract void showLoginPrompt();

	public abstract void showLoginText();

	public abstract void refreshProfile();

	public abstract void startUpdateFlow();

	public abstract void hideLoginPanel();

	public abstract void showUserPanel();

	public abstract void hideUserPanel();

	public abstract void showAccountPanel();

	public abstract void hideAccountPanel();
}
