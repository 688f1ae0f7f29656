/*
 * Holds the logic behind the "more" page and leaves every widget change to abstract hooks that a
 * subclass implements. A version check gathers device details and the app version into a
 * VersionCompareTask. The answer comes back through versionCompareResponse or versionCompareErr.
 * These store the update kind in forceUpdate and the download address in updateUrl, which
 * startUpdate and handleUpdateCancel later read. Login and logout write the account through
 * DbManager and UserInfo, then drive the same set of UI hooks. The new-version icon follows the
 * ready flag held in the shared AppConfig.
 */
package com.belsario.business.jw.more.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.jw.more.view.JwAboutPage;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.callback.LoginListener;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;

/**
 * @Package com.belsario.business.jw.more.controller
 * @ClassName JwMorePageFun
 * @Description 教务更多页面的功能处理控制器，包括版本检查，登陆状态更新，清除缓存等等
 */
public abstract class JwMorePageFun extends AppBaseActivity implements VersionCompareCallback,LoginListener{
	
	/**
	 * Set by versionCompareResponse: true for UpdateInfo.FORCE_UPDATE and false for
	 * OPTIONAL_UPDATE. handleUpdateCancel reads it to choose between ending the process and only
	 * clearing the ready flag.
	 */
	private boolean forceUpdate;
	
	/**
	 * Allows one repeat request after a timeout error. versionCompareErr clears it before
	 * retrying, so a second timeout ends in a toast instead of looping. Like any Java boolean
	 * field it starts as false.
	 */
	private boolean retryOnTimeout;
	
	/**
	 * Download address from the last update response, which startUpdate opens. It stays null until
	 * a response of either update type arrives.
	 */
	private String updateUrl;

	public JwMorePageFun() {
		super();
		// Registers the instance through the base activity's addView at construction time, before
		// onCreate runs.
		addView(this);
	}

	/**
	 * @Title:updateLoginState
	 * @Description:设置登陆状态时UI更新
	 * @return:
	 */
	public void updateLoginState() {
		// 设置已经登陆状态的UI更新
		if (isLoggedIn()) {
			// The logged-in path repeats the UI steps of loginSucces. The logged-out path leaves
			// the account title as it was.
			refreshAccountTitle();
			hideLoginPrompt();
			showUserIcon();
			showLogoutButton();

		} else {
			// 设置未登陆状态的UI更新
			showLoginPrompt();
			hideUserIcon();
			hideLogoutButton();
		}
	}

	/**
	 * @Title:updateNewVersionIcon
	 * @Description:设置版本更新图标显示
	 * @return:
	 */
	public void updateNewVersionIcon() {
		// Reads the shared AppConfig ready flag, which versionCompareResponse clears when the
		// server reports no newer version.
		if (isNewVersionAvailable()) {

			showNewVersionIcon();

		} else {

			hideNewVersionIcon();
		}
	}

	/**
	 * @Title:requestVersionCheck
	 * @Description:请求版本检查
	 * @return:
	 */
	public void requestVersionCheck() {
		// Each identifier comes from a separate TelephonyManager lookup, and any of them may be
		// null. The lines below replace every null with an empty string before the values reach
		// the task.
		String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getSubscriberId();
		String systemVersion = android.os.Build.VERSION.RELEASE;
		String modeName = android.os.Build.MODEL;
		String phonenumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getLine1Number();
		imei = (imei == null) ? "" : imei;
		imsi = (imsi == null) ? "" : imsi;
		systemVersion = (systemVersion == null) ? "" : systemVersion;
		modeName = (modeName == null) ? "" : modeName;
		phonenumber = (phonenumber == null) ? "" : phonenumber;
		// The task receives the five device fields, an empty string in the sixth slot, the current
		// app version, this activity as the callback and an endpoint appended to the stored server
		// URL. The outcome is handled by versionCompareResponse or versionCompareErr.
		new VersionCompareTask(imei, imsi,
				systemVersion, modeName, phonenumber, "",
				AppUtil.getAppVersion(this), this,
				AppUtil.getServerUrl(this)
				+ "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	/**
	 * @Title:openUrlAndExit
	 * @Description:打开网页并且退出当前程序
	 * @param url
	 * @return:
	 */
	public void openUrlAndExit(String url) {
		// The view intent is handed to the system before the process is killed, so its handler
		// still opens while this app ends without its normal lifecycle callbacks.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	
	/**
	 * @Title:versionCompareResponse
	 * @Description: 检查更新
	 * @param updateInfo 检查版本信息
	 * @return:void  
	 */
	@Override
	public void versionCompareResponse(UpdateInfo updateInfo) {
		// 设置新的访问地址
		if (!updateInfo.getServeAddress().equals("")) {
			// An empty server address leaves the saved one unchanged. A non-empty one is saved
			// through AppUtil before the update type is examined.
			AppUtil.saveServerAddress(updateInfo.getServeAddress(), this);
		}
		// 处理解析的请求结果
		if (updateInfo.getUpdateType() == UpdateInfo.FORCE_UPDATE) {
			forceUpdate = true;
			updateUrl = updateInfo.getUrl();
			// The prompt uses "$$" as a line marker; for example "Fixes$$Speed" is shown as
			// "Fixes" and "Speed" on two lines.
			showUpdateDialog(updateInfo.getPrompt().replace("$$", "\n"));
			
		} else if (updateInfo.getUpdateType() == UpdateInfo.OPTIONAL_UPDATE) {
			forceUpdate = false;
			updateUrl = updateInfo.getUrl();
			showForceUpdateDialog(updateInfo.getPrompt().replace("$$", "\n"));
			
		} else {
			// No update: the subclass is notified, the ready flag is cleared and the icon hidden,
			// so later updateNewVersionIcon calls keep it hidden.
			onLatestVersion();
			AppConfig.getInstance().setReady(false);
			hideNewVersionIcon();
		}
	}

	/**
	 * @Title:versionCompareErr
	 * @Description:访问错误监听，允许重试时超时后重新访问一次，否则提示错误
	 * @param prompt
	 * @return:
	 */
	@Override
	public void versionCompareErr(String prompt) {
		// Only the exact timeout message text leads to the retry path; any other error text is
		// shown as a toast directly.
		if (prompt.equals("网络连接超时!")) {
			if (retryOnTimeout) {
				// 重复执行一次访问
				retryOnTimeout = false;
				// Retries with freshly read device data. Because the flag is already false, a
				// second timeout reaches the toast branch.
				requestVersionCheck();

			} else {
				// 不再重试，提示超时
				contextUtil.showToast(this, prompt);
			}
		} else {
			contextUtil.showToast(this, prompt);
		}
	}

	/**
	 * @Title:showNotUpdateToast
	 * @Description:显示不需更新的Toast提示
	 * @return:
	 */
	public void showNotUpdateToast() {
		contextUtil.showToast(this,
				getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
	}

	/**
	 * @Title:showCheckVersionFailToast
	 * @Description:显示检查版本失败Toast提示
	 * @return:
	 */
	public void showCheckVersionFailToast() {
		contextUtil.showToast(this,
				getResources().getString(ResourceIds.StringIds.msg_checkversionfail));
	}

	/**
	 * @Title:loginSucces
	 * @Description:登陆成功后数据库保存账号信息
	 * @param ret
	 * @throws Exception
	 * @return:
	 */
	@Override
	public void loginSucces(String ret) throws Exception {
		// 设置已经登陆，保存账号密码
		UserInfo.getInstance(this).setLoggedIn(true);
		// Existing user rows are removed first, so only the newly logged-in account remains
		// stored.
		DbManager.getInstance(this).clearUsers();
		// ret is split on "#": part 0 is the real name and part 1 the account, so "Name#A100"
		// stores account "A100" with name "Name". A ret without "#" throws
		// ArrayIndexOutOfBoundsException here. The password is read from UserInfo, not from ret.
		DbManager.getInstance(this).saveUser(ret.split("#")[1], "",
				ret.split("#")[0],
				UserInfo.getInstance(this).getPassword() , "", "", "", "", "", "",
				"", "", "", "");
		UserInfo.getInstance(this).setRealName(ret.split("#")[0]);
		refreshAccountTitle();
		hideLoginPrompt();
		showUserIcon();
		showLogoutButton();

		((LogicActivity) AppConfig.getInstance().dialogHelper.find(
				"logic")).refreshUnreadCount();

		// Runs after the unread-count refresh above, which relies on the entry registered as
		// "logic" being a LogicActivity for its cast. The service address is the service prefix
		// with the UserInfo account appended.
		AppUtil.invokeService(AppUtil.getServicePrefix(JwMorePageFun.this)
				+ UserInfo.getInstance(this).getAccount());

	}

	/**
	 * @Title:loginErr
	 * @Description:登陆失败监听，提示错误并清除账号
	 * @param prompt
	 * @return:
	 */
	@Override
	public void loginErr(String prompt) {
		contextUtil.showToast(JwMorePageFun.this,
				getResources().getString(ResourceIds.StringIds.msg_login_error_text));
		// clearAccount is a subclass hook; JwMorePage implements it by setting the UserInfo
		// account to an empty string.
		clearAccount();
	}


       
	 
	public void onAccountManagerClick() {

		if (!(isLoggedIn())) {
			goToLoginPage();
		} else {
			Intent intent = new Intent(JwMorePageFun.this, UserInfoPage.class);
			startActivity(intent);
		}
	}

	public void onOpinionFeedbackClick() {
		showComingSoonToast();
	}

	public void openAboutPage() {
		Intent intent = new Intent(JwMorePageFun.this, JwAboutPage.class);
		startActivity(intent);

	}

	public void openSettingPage() {
		Intent intent = new Intent(JwMorePageFun.this, SettingPage.class);
		startActivity(intent);
	}

	public void onHelpClick() {
		showComingSoonToast();
	}

	private void showComingSoonToast() {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, "此功能暂未开放", 0).show();
	}

	public void logout() {
		// Both user and comparison tables are cleared, and UserInfo is reset through both
		// getInstance overloads, before the UI switches to logged out.
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).clearComparisons();
		UserInfo.getInstance(this).reset();
		UserInfo.getInstance().reset();


		/**
		 * 清除email未读邮件数
		 */
		SharedPreferences prefs = getSharedPreferences("emailUnreadCount", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Writes zero under the same key in the emailUnreadCount preferences file opened with mode
		// 0, MODE_PRIVATE. commit writes synchronously, so the count is stored before the unread
		// refresh below runs.
		editor.putInt("emailUnreadCount", 0);
		editor.commit();

		((LogicActivity) AppConfig.getInstance().dialogHelper.find(
				"logic")).refreshUnreadCount();
		showLoginPrompt();
		// Called after the reset, so getAccountTitle takes its logged-out branch and returns the
		// account-manager label.
		refreshAccountTitle();
		hideUserIcon();
		hideLogoutButton();


	}

	public String getAccountTitle() {
		String accountTitle = "";

		if (isLoggedIn()) {

			// When logged in with an empty real name, the title stays empty instead of falling
			// back to the label.
			if (!(UserInfo.getInstance().getRealName().equals(""))) {
				accountTitle = UserInfo.getInstance().getRealName();
			}

		} else {
			accountTitle = getResources().getString(
					ResourceIds.StringIds.str_tv_accountmanager);
		}

		return accountTitle;
	}

	public int getUserIconRes() {
		return ResourceIds.Drawable2.ico_user;
	}

	public boolean isLoggedIn() {
		return UserInfo.getInstance(this).isLoggedIn();
	}

	public boolean isNewVersionAvailable() {
		return AppConfig.getInstance().isReady();
	}

	public void clearCache() {
		AppUtil.clearCache(this);
	}

	public void startUpdate() {
		// Opens the URL from the last update response and then ends the process.
		openUrlAndExit(updateUrl);
	}

	public void handleUpdateCancel() {
		// A forced update cannot be declined, so cancelling ends the process. Otherwise the ready
		// flag is cleared and the new-version icon shown.
		if (forceUpdate) {
			killProcess();
		} else {
			AppConfig.getInstance().setReady(false);
			showNewVersionIcon();
		}
	}

	/**
	 * The hooks below are implemented by the concrete page; the methods above call them for every
	 * UI change.
	 */
	public abstract void showLoginPrompt();

	public abstract void hideLoginPrompt();

	public abstract void refreshAccountTitle();

	public abstract void showNewVersionIcon();

	public abstract void hideNewVersionIcon();

	public abstract void showUserIcon();

	public abstract void hideUserIcon();

	public abstract void showLogoutButton();

	public abstract void hideLogoutButton();

	public abstract void clearAccount();

	public abstract void goToLoginPage();

	public abstract void showUpdateDialog(String prompt);

	public abstract void showForceUpdateDialog(String prompt);

	public abstract void onLatestVersion();
}
