package com.belsario.business.newoa.set.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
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
 * 实现设置界面的方法
 *
 */
public abstract class NewOaMorePageFun extends AppBaseActivity implements VersionCompareCallback, LoginListener {
    /**
     * forceUpdate and updateUrl are set by versionCompareResponse and read later, when the update
     * dialog is confirmed or dismissed.
     */
    private boolean forceUpdate;
    private String updateUrl;
    /**
     * A timeout retries only while this is true, and the retry clears it, so each time it is set
     * allows at most one retry.
     */
    private boolean retryVersionCheck;

    public NewOaMorePageFun() {
        addView(this);
    }


    /**
     * 刷新用户界面
     */
    public void refreshUserMenu() {
        if (isLoggedIn()) {
            // 刷新已经登录状态的界面
            showUserHeader();
            showAccountItems();
            showMessageItems();
            showLogoutItems();
        } else {
            // 刷新未登录状态的界面
            showGuestHeader();
            showGuestItems();
            hideLogoutItems();
        }
    }

    /**
     * 登入登出事件
     */
    public void refreshAccountEntry() {
        if (isSessionValid()) {
            startLoginFlow();
        } else {
            showLoginFlow();
        }
    }

    /**
     * 检查版本更新
     */
    public void requestVersionVerify() {
        // Any of these device values can be null. Each is replaced by "" before it is sent.
        String imeiStr = ((TelephonyManager) getSystemService("phone"))
                .getDeviceId();
        String imsiStr = ((TelephonyManager) getSystemService("phone"))
                .getSubscriberId();
        String iosStr = Build.VERSION.RELEASE;
        String mobStr = Build.MODEL;
        String numStr = ((TelephonyManager) getSystemService("phone"))
                .getLine1Number();
        if (imeiStr == null) {
            imeiStr = "";
        }
        if (imsiStr == null) {
            imsiStr = "";
        }
        if (iosStr == null) {
            iosStr = "";
        }
        if (mobStr == null) {
            mobStr = "";
        }
        if (numStr == null) {
            numStr = "";
        }
        new VersionCompareTask(imeiStr, imsiStr, iosStr, mobStr, numStr, "",
                AppUtil.getVersionName(this), this, AppUtil.getVersionServerUrl(this)
                + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
    }

    /**
     * Opens the URL in a viewer and then kills this process, so no code in this process runs after
     * startActivity returns.
     */
    public void installUpdate(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(updateUrl);
        intent.setData(uri);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public void versionCompareResponse(UpdateInfo info) {
        // A non-empty server address in the reply replaces the stored one before any update
        // handling.
        if (!info.getServeAddress().equals("")) {
            AppUtil.setServerAddress(info.getServeAddress(), this);
        }

        // Type 1 marks the update forced, and dismissing it ends the process. Type 2 lets a
        // dismissal continue to login. Any other type means no update. In the prompt, "$$" becomes
        // a line break.
        if (info.getUpdateType() == 1) {
            forceUpdate = true;
            updateUrl = info.getUrl();
            showOptionalUpdateDialog(info.getPrompt().replace("$$", "\n"));
        } else if (info.getUpdateType() == 2) {
            forceUpdate = false;
            updateUrl = info.getUrl();
            showForcedUpdateDialog(info.getPrompt().replace("$$", "\n"));
        } else {
            hideSwitchAccountItem();
            AppConfig.getInstance().setReady(false);
            showLoginFlow();
        }
    }

    @Override
    public void versionCompareErr(String errMsg) {
        // Only this exact timeout message triggers a retry.
        if (errMsg.equals("网络连接超时!") && retryVersionCheck) {
            retryVersionCheck = false;
            requestVersionVerify();
        } else {
            contextUtil.showToast(this, errMsg);
        }
    }

    /**
     * 当前已经是最新版本
     */
    public void showNoUpdateToast() {
        contextUtil.showToast(this, getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
    }

    /**
     * 显示检查失败
     */
    public void showCheckFailedToast() {
        contextUtil.showToast(this, getResources().getString(ResourceIds.StringIds.msg_checkversionfail));

    }

    @Override
    public void loginSucces(String loginInfo) throws Exception {
        UserInfo.getInstance(this).setLoggedIn(true);
        DbManager.getInstance(this).clearUsers();
        DbManager
                .getInstance(this)
                .saveUser(
                        loginInfo.split("#")[1],
                        "",
                        loginInfo.split("#")[0],
                        UserInfo.getInstance(this).getPassword(), "",
                        "", "", "", "", "", "", "", "", "");
        UserInfo.getInstance(this)
                .setRealName(loginInfo.split("#")[0]);
        // After the UI refresh, the activity registered as "logic" must exist and be a
        // LogicActivity, or the cast fails.
        showUserHeader();
        showAccountItems();
        showMessageItems();
        showLogoutItems();
        ((LogicActivity) AppConfig.getInstance().dialogHelper
                .getActivity("logic")).refreshUnreadCount();
        AppUtil.setDataPath(AppUtil.getDataPath(NewOaMorePageFun.this)
                + UserInfo.getInstance(NewOaMorePageFun.this).getAccount());
    }

    @Override
    public void loginErr(String errMsg) {
        contextUtil.showToast(NewOaMorePageFun.this,
                getResources().getString(ResourceIds.StringIds.msg_login_error_text));
        resetLoginState();
    }

    /**
     * 打开用户信息界面
     */
    public void openUserInfo() {
        // 检查当前登录状态
        if (!isLoggedIn()) {
            showSwitchAccountItem();
        } else {
            startActivity(new Intent(this, UserInfoPage.class));
        }
    }


    public void onHelpClicked() {
        showNotOpenToast();
    }

    public void openOaAbout() {
        startActivity(new Intent(this, OaAboutPage.class));
    }

    public void openSettingPage() {
        startActivity(new Intent(this, SettingPage.class));
    }

    public void onFeedbackClicked() {
        showNotOpenToast();
    }

    private void showNotOpenToast() {
        Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();

    }

    /**
     * 注销处理
     */
    public void logout() {
        // Stored users are cleared before the singleton reloads, so it ends up empty. Both
        // UserInfo instances are then reset.
        DbManager.getInstance(this).clearUsers();
        DbManager.getInstance(this).loadUsersToSingleton();
        UserInfo.getInstance(this).reset();
        UserInfo.getInstance().reset();

        // This is the preference the app-center badge reads. Writing 0 hides the badge.
        SharedPreferences preferences = getSharedPreferences("emailUnreadCount", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("emailUnreadCount", 0);
        editor.commit();

        ((LogicActivity) AppConfig.getInstance().dialogHelper
                .getActivity("logic")).refreshUnreadCount();
        showAccountItems();
        showUserHeader();
        showMessageItems();
        hideLogoutItems();
    }



    public abstract void resetLoginState();

    public abstract void showUserHeader();

    /**
     * @param prompt 更新描述
     */
    public abstract void showForcedUpdateDialog(String prompt);

    public abstract void showGuestHeader();

    public abstract void showAccountItems();

    public abstract void startLoginFlow();

    public abstract void showLoginFlow();

    public abstract void showMessageItems();

    public abstract void showGuestItems();

    public abstract void showLogoutItems();

    public abstract void hideLogoutItems();

    public abstract void showSwitchAccountItem();

    public abstract void hideSwitchAccountItem();
    /**
     * 是否登录
     */
    public boolean isLoggedIn() {
        return UserInfo.getInstance(this).isLoggedIn();
    }

    public int getUserIconRes(){
        return ResourceIds.Drawable2.ico_user;
    }

    /**
     * A logged-in user with an empty real name gets "". A guest gets the account-manager label.
     */
    public String getAccountName(){
        String userName="";
        if(isLoggedIn()){
            if (!UserInfo.getInstance().getRealName().equals("")) {
                userName = UserInfo.getInstance().getRealName();
            }
        }else{
            userName=getResources().getString(ResourceIds.StringIds.str_tv_accountmanager);
        }
        return userName;
    }

    /** 停止新邮件服务 */
    public void stopService() {
        // Stops the service only when a service intent was recorded.
        if (AppConfig.getInstance().intent != null) {
            stopService(AppConfig.getInstance().intent);
        }
    }

    public boolean isSessionValid() {
        return AppConfig.getInstance().isReady();
    }

    public void openPrivacyPage() {
        AppUtil.openInfoPage(this);
    }

    /**
     * 打开下载界面
     */
    public void openUpdateUrl() {
        installUpdate(updateUrl);
    }

    /**
     * 更新对话框消失
     */
    public void onUpdateDismissed() {
        // Dismissing a forced update ends the process. Dismissing an optional update clears
        // readiness and continues to login.
        if (forceUpdate) {
            // 强制更新取消时的回调
            killProcess();
        } else {
            AppConfig.getInstance().setReady(false);
            startLoginFlow();
        }
    }

    /**
     * @param prompt 更新描述
     */
    public abstract void showOptionalUpdateDialog(String prompt);


}
