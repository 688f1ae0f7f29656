/*
 * Holds the controller logic for the OA "more" screen. Subclasses supply the abstract show/hide
 * methods, and these methods pick which to call from UserInfo's login state and AppConfig's ready
 * flag. checkVersion collects device details and builds a VersionCompareTask with this activity as
 * callback. versionCompareResponse stores the update URL and force flag that openUpdateUrl and
 * onUpdateCancelled later read, so those two expect a response first. resetAfterLogout clears
 * stored users, the user singleton and the unread mail count, then refreshes the views.
 */
package com.belsario.business.oa.about.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.callback.LoginListener;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.business.oa.about.view.OaAboutPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;

/**
 * OA更多模块 Controller 层
 * 
 *
 */
public abstract class OaMorePageFun extends AppBaseActivity implements VersionCompareCallback, LoginListener {

	/**
	 * Set only by versionCompareResponse for update types 1 and 2; until then it is null when
	 * openUpdateUrl passes it on.
	 */
	private String updateUrl;	//升级地址
	private boolean isForceUpdate;	//是否强制更新标志
	/**
	 * versionCompareErr retries only while this is true and clears it before retrying, so one set
	 * allows one retry.
	 */
	private boolean retryUpdateCheck;	//是否需要重新进行更新检查标志
	
	public OaMorePageFun() {
		addView(this);
	}
	/**
	 * When logged in, the header text, user icon and logout button are shown and the login prompt
	 * hidden. Otherwise the prompt shows and the icon and help entry are cleared, and the logout
	 * button is left as it was.
	 */
	public void refreshLoginViews() {
		if(isLoggedIn()){
			refreshAccountText();
			hideClickLoginText();
			showUserIcon();
			showLoginOutButton();
		}else{
			showClickLoginText();
			hideUserIcon();
			clearHelpEntry();
		}
	}
	public abstract void refreshAccountText();
	public abstract void hideClickLoginText();
	public abstract void showUserIcon();
	public abstract void showLoginOutButton();
	public abstract void clearHelpEntry();
	public abstract void showClickLoginText();
	public abstract void hideUserIcon();
	public void refreshServiceViews() {
		if (isServiceActive()) {
			showNewVersionIcon();
		}else{
			hideNewVersionIcon();
		}
	}
	public abstract void showNewVersionIcon();
	public abstract void hideNewVersionIcon();
	
	public void checkVersion() {
		String imeiString = "";
		String imsiString = "";
		String osVersion = "";
		String deviceBrand = "";
		String userName = "";
		// 获取手机IMEI、IMSI、系统版本和品牌
		imeiString = ((TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		imsiString = ((TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
		osVersion = Build.VERSION.RELEASE;
		deviceBrand = Build.MODEL;
		userName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		// TelephonyManager may return null for these, for example with no SIM, so each value is
		// turned into an empty string before it reaches the task.
		if (null == imeiString) {
			imeiString = "";
		}
		if (null == imsiString) {
			imsiString = "";
		}
		if (null == osVersion) {
			osVersion = "";
		}
		if (null == deviceBrand) {
			deviceBrand = "";
		}
		if (null == userName) {
			userName = "";
		}
		
		// This activity is passed as the VersionCompareCallback. The endpoint is the configured
		// base URL plus a fixed service path, and an empty string fills the parameter after
		// userName.
		new VersionCompareTask(imeiString, imsiString,
				osVersion, deviceBrand, userName, "",
				AppUtil.getChannelCode(this),this, AppUtil.getBaseUrl(this)
				+"/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}
	
	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
		// The process ends right after the view intent is handed over, so the app exits once the
		// browser or other handler is asked to open the link.
		Process.killProcess(Process.myPid());
	}
	
	/**
	 * 成功，则重新保存服务地址，根据返回值判断是否升级
	 * @param updateInfo 返回结果
	 */
	@Override
	public void versionCompareResponse(UpdateInfo updateInfo) {
		//成功，则重新保存服务地址，根据返回值判断是否升级
		if (!updateInfo.getServeAddress().equals("")) {
			AppUtil.saveServeAddress(updateInfo.getServeAddress(), this);
		}
		//判断是否升级
		if (updateInfo.getUpdateType() == 1) {//强制升级
			// Type 1 is forced, type 2 optional, and anything else means no update; both update
			// branches keep the URL for openUpdateUrl and the force flag for onUpdateCancelled.
			isForceUpdate = true;
			updateUrl = updateInfo.getUrl();
			
			// The prompt uses "$$" as a line break: "Fix A$$Fix B" is shown as two lines.
			showForceUpdateDialog(updateInfo.getPrompt().replace("$$","\n"));
			
		} else if (updateInfo.getUpdateType() == 2) {//确定是否升级
			isForceUpdate = false;
			updateUrl = updateInfo.getUrl();
			
			showOptionalUpdateDialog(updateInfo.getPrompt().replace("$$","\n"));
			
		} else {
			showNoUpdateToast();	//显示已经是最新版本的Toast
			
			//走正常标准流程
            AppConfig.getInstance().setReady(false);
            hideNewVersionIcon();

		}
	}
	/**
	 * 失败，则提示错误信息
	 * @param errMsg 错误信息
	 */
	@Override
	public void versionCompareErr(String errMsg) {
		
		//连接超时且允许重试时，重新检查一次版本
		if (errMsg.equals("网络连接超时!") && retryUpdateCheck) {
			// Cleared first so a second timeout from the retried check shows the toast instead of
			// retrying again; only an exact match of that message text counts as a timeout.
			retryUpdateCheck = false;
			checkVersion();
		} else {
			contextUtil.showToast(this, errMsg);
		}
	}
	
	public void showNoUpdateToast2() {
		contextUtil.showToast(this, getResources().getString(R.string.msg_notupdatetoast));
	}
	public void showCheckVersionFailToast() {
		contextUtil.showToast(this, getResources().getString(R.string.msg_checkversionfail));
	}
	
	@Override
	public void loginSucces(String loginResult) throws Exception {
		UserInfo.getInstance(this).setLogin(true);

		DbManager.getInstance(OaMorePageFun.this).clearUsers();
		// loginResult is split on "#". Part 0 becomes the real name and the third saveUser
		// argument, and part 1 the first argument, so "Ann#ann01" saves "ann01" and shows "Ann". A
		// result without "#" throws after clearUsers has already run.
		DbManager.getInstance(OaMorePageFun.this).saveUser(loginResult.split("#")[1],"", loginResult.split("#")[0],
								UserInfo.getInstance(OaMorePageFun.this).getPassword(),
								"","", "",
								"", "","","","","","");
		UserInfo.getInstance(OaMorePageFun.this).setRealName(loginResult.split("#")[0]);
		refreshAccountText();
		hideClickLoginText();
		showUserIcon();
		showLoginOutButton();
		
		// The LogicActivity is fetched from AppConfig's dialogHelper under the "logic" key and
		// cast, so it must be stored there before a login completes.
		LogicActivity logicActivity = (LogicActivity)AppConfig.getInstance().dialogHelper.get("logic");
		logicActivity.refreshUnreadCount();

		AppUtil.saveLoginRecord(AppUtil.getAppKey(this) + UserInfo.getInstance(this).getLoginUserName());
	}
	
	public abstract void clearUserName();
	@Override
	public void loginErr(String e) {
		contextUtil.showToast(this, getResources().getString(R.string.msg_login_error_text));
		clearUserName();
	}
	
	public abstract void logout();
	
	public void onAccountClick() {
		if(!isLoggedIn()){
			logout();
		}else{
			startActivity(new Intent(OaMorePageFun.this,UserInfoPage.class));
		}
	}

	public void onOpinionFeedbackClick() {
		showNotOpenToast();
	}

	public void openAboutPage() {
		startActivity(new Intent(OaMorePageFun.this,OaAboutPage.class));
	}
	public void openSettingPage() {
		startActivity(new Intent(OaMorePageFun.this,SettingPage.class));
	}

	public void onHelpClick() {
		showNotOpenToast();
	}
	
	private void showNotOpenToast() {
		Toast.makeText(this,"此功能暂未开放", Toast.LENGTH_SHORT).show();
	}
	
	public void resetAfterLogout() {
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).loadUsersToSingleton();
		UserInfo.getInstance(this).reset();
		
		UserInfo.getInstance().reset();
		
		SharedPreferences mSharedPreferences = getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putInt("emailUnreadCount", 0);
		// commit() writes synchronously, so the zero count is stored before refreshUnreadCount
		// runs.
		mEditor.commit();
		
		LogicActivity logicActivity = (LogicActivity)AppConfig.getInstance().dialogHelper.get("logic");
		logicActivity.refreshUnreadCount();

		showClickLoginText();
		refreshAccountText();
		hideUserIcon();
		clearHelpEntry();
	}
	
	public String getAccountDisplayName() {
		String displayName = "";
		if(isLoggedIn()){
			// A logged-in user with an empty real name gets an empty string; only a logged-out
			// user sees the account-manager label.
			displayName = "";
			if(!UserInfo.getInstance().getRealName().equals("")){
				displayName = UserInfo.getInstance().getRealName();
			}
		}else{
			displayName = getResources().getString(R.string.str_tv_accountmanager);
		}
		return displayName;
	}
	public int getUserIconRes() {
		return R.drawable.ico_user;
	}
	
	/**
	 * 是否登录
	 * @return true:登录
	 */
	public boolean isLoggedIn() {
		return UserInfo.getInstance(this).isLogin();
	}
	
	/**
	 * 服务是否启动
	 */
	public boolean isServiceActive() {
		return AppConfig.getInstance().isReady();
	}
	
	public void openPrimaryPage() {
		AppUtil.openPrimaryPage(this);
	}
	
	public void openUpdateUrl() {
		openUrl(updateUrl);
	}
	
	public abstract void showForceUpdateDialog(String updateContent);
	public abstract void showOptionalUpdateDialog(String updateContent);
	public abstract void showNoUpdateToast();
	public void onUpdateCancelled() {
		// A cancelled forced update ends the app. An optional one clears the ready flag and shows
		// the new-version badge, whereas the no-update path in versionCompareResponse hides it.
		if (isForceUpdate) {
			killProcess();	//强制退出程序
		}else{
			AppConfig.getInstance().setReady(false);	//走正常标准流程
			showNewVersionIcon();
		}
	}
}
