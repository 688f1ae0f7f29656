/*
 * Abstract settings-screen activity that checks the app version with a server, reports the outcome
 * through five abstract callbacks, and also offers upgrade, cache clearing, sub-page navigation
 * and logout. checkVersion collects device identifiers and starts a VersionCompareTask with this
 * activity as its callback, so the result comes back through versionCompareResponse or
 * versionCompareErr. versionCompareResponse stores updateURL and isForceUpdate, and handlerUpdate
 * and handlerCancelUpdate later read them. Those handlers therefore depend on a response of type 1
 * or 2 having arrived first. The AppConfig ready flag is shared state: isUpdate reads it, and the
 * no-update branch and the optional-cancel branch both clear it.
 */
package com.belsario.business.mh.more.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.feedback.view.FeedbackAndReplyPage;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.business.mh.more.view.n_setting.N_notification_Activity;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.localdb.DbManager;
import com.belsario.core.pushmessage.PushMessageUtil;

import java.io.File;

/**
 * @说明：设置管理类
 */
public abstract class New_Setting_Fun extends AppBaseActivity implements
		VersionCompareCallback {
	public String userName = "";
	// 更新地址
	private String updateURL;
	// 判断是强制更新还是非强制更新
	private boolean isForceUpdate;

	// 网络超时后是否允许再验证一次
	private boolean isReconn = true;

	/**
	 * 初始化版本
	 */
	protected void initVerSionInfo() {
		// 有更新时回调，显示新版本图标
		if (isUpdate()) {
			showNewVersionIcoCallback();
		} else {// 没有最新版本，移除新版本图标
			noNewVersionIcoCallback();
		}
	}

	/**
	 * 获取是否需要升级
	 * 
	 * @return
	 */
	private boolean isUpdate() {
		// The result is the shared AppConfig ready flag, not a fresh server check, so it reflects
		// whatever last set or cleared that flag.
		return AppConfig.getInstance().isReady();
	}

	/**
	 * 版本验证接口
	 */
	protected void checkVersion() {

		String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		// IMSI
		String imsi = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		// 系统版本信息
		String systemSersion = android.os.Build.VERSION.RELEASE;
		// 手机型号信息
		String model = android.os.Build.MODEL;
		String phone_num = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getLine1Number();
		// Any of these TelephonyManager or Build values can be null; each is replaced with an
		// empty string, so the task always receives non-null strings.
		if (deviceId == null)
			deviceId = "";
		if (imsi == null)
			imsi = "";
		if (systemSersion == null)
			systemSersion = "";
		if (model == null)
			model = "";
		if (phone_num == null)
			phone_num = "";
		// The endpoint is the configured server URL followed by a fixed version-service path, and
		// this activity is passed in as the VersionCompareCallback.
		new VersionCompareTask(deviceId, imsi, systemSersion, model, phone_num,
				"", AppUtil.getAppVersion(this), this, new StringBuilder().append(
						AppUtil.getServerUrl(this)).append(
						"/zfmobile_versionMB/webservice/version/"
								+ "VersionVerifyXmlService").toString());

	}

	/**
	 * 版本验证返回消息
	 */
	@Override
	public void versionCompareResponse(UpdateInfo updateInfo) {
		// Calling equals on the prompt means a null prompt would throw here. An empty prompt is
		// not saved.
		if (!updateInfo.getPrompt().equals("")) {
			AppUtil.saveVersionNotice(updateInfo.getPrompt(), this);
		}
		// An update type of 1 means forced, 2 means optional, and any other value is handled as no
		// update. In the prompt, "$$" becomes a line break, so "A$$B" is shown on two lines.
		if (updateInfo.getUpdateType() == 1) {// 强制更新
			isForceUpdate = true;
			updateURL = updateInfo.getUrl();
			comUpdateCallBack(updateInfo.getPrompt().replace("$$", "\n"));
		} else if (updateInfo.getUpdateType() == 2) {// 非强制更新
			isForceUpdate = false;
			updateURL = updateInfo.getUrl();
			unComUpdateCallBack(updateInfo.getPrompt().replace("$$", "\n"));
		} else {
			noUpdateCallBack();
			// 提示位，用来决定是否显示新版图标
			AppConfig.getInstance().setReady(false);
			noNewVersionIcoCallback();
		}
	}

	/**
	 * 升级操作
	 */
	public void handlerUpdate() {
		// Uses the URL stored by the last type 1 or 2 response. Until such a response arrives, the
		// field is still null.
		updateVersion(updateURL);
	}

	/**
	 * 非强制升级时取消操作
	 */
	public void handlerCancelUpdate() {
		// Declining a forced update ends the process. Declining an optional one clears the shared
		// ready flag, so a later isUpdate returns false.
		if (isForceUpdate) {
			killProcess();
		} else {

			// 提示位，用来决定是否显示新版图标
			AppConfig.getInstance().setReady(false);
			showNewVersionIcoCallback();
		}
	}

	/**
	 * 根据指定的地址跳转到浏览器升级
	 * 
	 * @param URL
	 */
	public void updateVersion(String URL) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		startActivity(intent);// 调用外部浏览器升级
		// The app's own process ends right after the browser activity is launched, so nothing in
		// the caller runs after this.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 版本验证失败返回消息
	 */
	@Override
	public void versionCompareErr(String err) {

		// Only the exact timeout message triggers a retry, and only once, because isReconn is set
		// to false and never set back in this class. Later timeouts and all other errors show the
		// error text as a toast.
		if (err.equals("网络连接超时!") && isReconn) {// 第一次验证
			isReconn = false;
			checkVersion();

		} else {
			contextUtil.showToast(this,
					err);
		}

	}

	/**
	 * 显示版本是最新版本
	 */
	public void showNotUpdateToast() {
		contextUtil.showToast(this,
				getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
	}

	/**
	 * description: 清除缓存数据，包括头像文件
	 * 
	 * @return void
	 */
	public void deleteCacheData() {
		// 清除头像文件
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/ydxy_avatars");
		if (f.exists()) {
			File[] files = f.listFiles();
			// Only the direct entries of the avatar folder are deleted, and the results of delete
			// are ignored.
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			System.out.println("头像文件清除");
		}
		// 清除缓存
		CacheManager.getInstance(getApplicationContext()).clear();

		AppUtil.clearLocalData(this);

	}

	/**
	 * 显示关于页
	 */
	public void showAboutActivity() {
		Intent intent = new Intent(this, AboutPage.class);
		startActivity(intent);
	}

	/**
	 * 显示反馈页
	 */
	public void showSuggestActivity() {
		Intent intent = new Intent(this, FeedbackAndReplyPage.class);
		startActivity(intent);
	}

	/**
	 * 显示新消息页
	 */
	public void showCommingMsgAty() {
		Intent intent = new Intent(this, N_notification_Activity.class);// 新消息提醒
		startActivity(intent);

	}

	/**
	 * 显示账号和安全设置页
	 */
	public void showUserAndSafeAty() {
		Intent intent = new Intent(this, N_UserAndSafeActivity.class);
		startActivity(intent);
	}

	/**
	 * The account name must be read before the UserInfo singleton is reset below; otherwise the
	 * database logout would get the cleared value. The comparisons are cleared first and then
	 * reloaded into their singleton.
	 */
	public void loginOut() {
		// 注销当前帐号
		String accountName = UserInfo.getInstance().getAccount();
		DbManager.getInstance(this).logoutAccount(accountName);
		// 清空用户登陆
		UserInfo.getInstance().setLoggedIn(false);
		DbManager.getInstance(this).clearComparisons();
		DbManager.getInstance(this).loadComparisonToSingleton();
		// 清空用户单例
		UserInfo.getInstance(this).reset();
		// 清空用户单例
		UserInfo.getInstance().reset();
		SharedPreferences prefs = this.getSharedPreferences("UnreadCount",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("emailUnreadCount", 0);
		editor.putInt("affairsUnreadCount", 0);
		// commit writes synchronously, so both unread counts are already stored as zero when the
		// method continues.
		editor.commit();
		LogUtil.log("MorePageFun loginOut", "清空邮件条数");

		// getInstance is called only for its side effects; the returned object is not used, and
		// the removals go through static calls.
		PushMessageUtil.getInstance(getApplicationContext());
		PushMessageUtil.removeMessageIds("302");
		PushMessageUtil.removeMessageIds("306");
		PushMessageUtil.removeMessageIds("normal");
		LogUtil.log("MorePageFun loginOut", "清空通知ID");

		((LogicActivity) AppConfig.getInstance().dialogHelper
				.getActivity("logic")).refreshUnreadCount();

	}

	/**
	 * 回调方法--强制更新
	 */
	public abstract void comUpdateCallBack(String updateInfo);

	/**
	 * 回调方法--显示没有新版本图标
	 */
	public abstract void noNewVersionIcoCallback();

	/**
	 * 回调方法--没有更新
	 */
	public abstract void noUpdateCallBack();

	/**
	 * 回调方法--显示有新版本图标
	 */
	public abstract void showNewVersionIcoCallback();

	/**
	 * 回调方法--非强制更新
	 */
	public abstract void unComUpdateCallBack(String updateInfo);

}
