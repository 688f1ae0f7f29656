/*
 * Base activity for a more screen that shows login state and a new-version marker through abstract
 * callbacks. It also runs a version check, handles the result of a login, logs the user out, opens
 * the account, feedback, about, suggest and setting pages, and clears cached data. Login state
 * lives in the UserInfo singleton and the stored user and comparison rows in DbManager; the
 * new-version marker follows AppConfig's ready flag. The version check runs checkVersion, then
 * versionCompareResponse stores the forced flag and download address, then handlerUpdate or
 * handlerCancelUpdate act on the user's choice.
 */
package com.belsario.business.mh.more.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.callback.LoginListener;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.FeedBackPage;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.localdb.DbManager;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title:MorePageFun
 * </p>
 * <p>
 * Description:更多界面Controller类
 * </p>
 */
public abstract class MorePageFun extends AppBaseActivity implements VersionCompareCallback,
        LoginListener
{
    // 是否重新连接的标记
    private boolean isReconn;
    /** 是否是强制更新 */
    private boolean isForceUpdate;
    /** 升级包下载地址 */
    private String updateURL;
    
    /**
     * <p>
     * Title:构造函数
     * </p>
     */
    public MorePageFun()
    {
        super();
        addView(this);
    }
    
    /**
     * <p>
     * Title:initLoginUserInfo
     * </p>
     * <p>
     * Description: 初始化显示用户信息
     * </p>
     */
    public void initLoginUserInfo()
    {
        // Logged-in users get their name, icon and logout button; otherwise the click-to-login
        // text replaces them.
        if (isLogin())
        {
            updateUserNameCallback();
            hideClickLoginTextCallback();
            showUserIcoCallback();
            showLoginOutButtonCallback();
        } else
        {
            showClickLoginTextCallback();
            hideUserIcoCallback();
            hideLoginOutButtonCallback();
        }
        
        // The marker follows AppConfig's ready flag, which versionCompareResponse and
        // handlerCancelUpdate both set to false.
        if (isUpdate())
        {
            showNewVersionIcoCallback();
        } else
        {
            hideNewVersionIcoCallback();
        }
    }
    
    /**
     * <p>
     * Title:checkVersion
     * </p>
     * <p>
     * Description: 检查版本更新
     * </p>
     */
    public void checkVersion()
    {
        String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getDeviceId();
        String subscriberId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getSubscriberId();
        String versionInfo = Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;
        String phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getLine1Number();
        String pushID = "";
        String appId = AppUtil.getAppId(MorePageFun.this);
        // Null telephony or build values become empty strings so the task always gets non-null
        // text; pushID stays empty.
        deviceId = deviceId == null ? "" : deviceId;
        subscriberId = subscriberId == null ? "" : subscriberId;
        versionInfo = versionInfo == null ? "" : versionInfo;
        phoneModel = phoneModel == null ? "" : phoneModel;
        phoneNumber = phoneNumber == null ? "" : phoneNumber;
        // This activity is passed as the VersionCompareCallback, so the outcome arrives in
        // versionCompareResponse or versionCompareErr below.
        new VersionCompareTask(deviceId, subscriberId, versionInfo, phoneModel, phoneNumber, pushID,
                appId, this, AppUtil.getBaseUrl(MorePageFun.this)
                        + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
    }
    
    /**
     * 更新
     * 
     */
    public void updateVersion(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        // The process ends right after the download address is handed to a viewer.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    // -----------------------供子类覆盖显示方法-----------------------------
    
    public abstract void comUpdateCallBack(String acceptNote);
    
    public abstract void hideClickLoginTextCallback();
    
    public abstract void hideLoginOutButtonCallback();
    
    /**
     * <p>
     * Title:隐藏新版本图标回调
     * </p>
     * <p>
     * Description: 隐藏新版本图标回调
     * </p>
     */
    public abstract void hideNewVersionIcoCallback();
    
    /**
     * <p>
     * Title:隐藏用户显示ico图标
     * </p>
     * <p>
     * Description: 隐藏用户显示ico图标
     * </p>
     */
    public abstract void hideUserIcoCallback();
    
    public abstract void loginErrCallback();
    
    public abstract void noUpdateCallBack();
    
    public abstract void showClickLoginTextCallback();
    
    public abstract void showLoginOutButtonCallback();
    
    /**
     * <p>
     * Title:创建登录对话框回调
     * </p>
     * <p>
     * Description: 创建登录对话框回调，用于显示登录对话框
     * </p>
     */
    public abstract void showLogingDialogCallback();
    
    /**
     * <p>
     * Title: 显示新版本图标回调
     * </p>
     * <p>
     * Description: 显示新版本图标回调
     * </p>
     */
    public abstract void showNewVersionIcoCallback();
    
    /**
     * <p>
     * Title:显示登录用户的ico回调
     * </p>
     * <p>
     * Description: 显示登录用户的ico回调
     * </p>
     */
    public abstract void showUserIcoCallback();
    
    public abstract void unComUpdateCallBack(String acceptNote);
    
    public abstract void updateUserNameCallback();
    
    /**
     * <p>
     * Title: 响应版本检测的结果信息
     * </p>
     * <p>
     * Description: 处理版本检测的结果信息，例如是否有新一版本，是否需要更新，以及是否提示修改链接地址。
     * </p>
     * 
     * @param versionInfo
     *            版本检测结果
     */
    @Override
    public void versionCompareResponse(UpdateInfo versionInfo)
    {
        // A non-empty server address from the response is saved for later requests.
        if (!versionInfo.getServeAddress().equals(""))
        {
            AppUtil.saveServeAddress(versionInfo.getServeAddress(), MorePageFun.this);
        }
        // 对版本信息进行对应的处理
        if (versionInfo.getUpdateType() == 1)
        {
            // 强制升级
            isForceUpdate = true;
            // Type 1 is a forced update; handlerCancelUpdate later ends the app for it.
            updateURL = versionInfo.getUrl();
            String prompt = versionInfo.getPrompt();
            // $$ in the prompt stands for a line break, e.g. "A$$B" becomes two lines.
            prompt = prompt.replace("$$", "\n");
            comUpdateCallBack(prompt);
        } else if (versionInfo.getUpdateType() == 2)
        {
            // 非强制升级
            isForceUpdate = false;
            // Type 2 is optional: declining it through handlerCancelUpdate keeps the app running.
            updateURL = versionInfo.getUrl();
            String prompt = versionInfo.getPrompt();
            prompt = prompt.replace("$$", "\n");
            unComUpdateCallBack(prompt);
        } else
        {
            // 无需升级
            noUpdateCallBack();
            // Type values other than 1 and 2 mean no update: the ready flag is cleared and the
            // marker hidden.
            AppConfig.getInstance().setReady(false);
            hideNewVersionIcoCallback();
        }
    }
    
    @Override
    public void versionCompareErr(String err)
    {
        // isReconn starts false and this class never sets it true, so a timeout message is shown
        // as a toast like any other error.
        if (err.equals("网络连接超时!") && isReconn)
        {
            isReconn = false;
            checkVersion();
        } else
        {
            contextUtil.showToast(MorePageFun.this, err);
        }
    }
    
    /**
     * <p>
     * Title:showNotUpdateToast
     * </p>
     * <p>
     * Description: 获取版本号相同的Toast提示
     * </p>
     */
    public void showNotUpdateToast()
    {
        contextUtil.showToast(MorePageFun.this,
                getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
    }
    
    /**
     * <p>
     * Title:showCheckVersionFailToast
     * </p>
     * <p>
     * Description: 检查版本更新失败，稍后重试Toast提示
     * </p>
     */
    public void showCheckVersionFailToast()
    {
        contextUtil.showToast(MorePageFun.this,
                getResources().getString(ResourceIds.StringIds.msg_checkversionfail));
    }
    
    @Override
    public void loginSucces(String loginResult) throws Exception
    {
        // Marks the user logged in and clears stored users before saving this one, so only the
        // latest login stays in the table.
        UserInfo.getInstance(MorePageFun.this).setLoggedIn(true);
        DbManager.getInstance(MorePageFun.this)
                .clearUsers();
        // loginResult is split on #: part 0 is the real name and part 1 goes first to saveUser,
        // e.g. "Name#42" stores 42 and Name; a result without # throws
        // ArrayIndexOutOfBoundsException to the caller.
        String[] loginResultArray = loginResult.split("#");
        // The password comes from UserInfo and the remaining fields are stored as empty strings.
        DbManager
                .getInstance(MorePageFun.this)
                .saveUser(loginResultArray[1],
                        "",
                        loginResultArray[0],
                        UserInfo.getInstance(MorePageFun.this).getPassword(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");
        UserInfo.getInstance(MorePageFun.this).setRealName(
                loginResult.split("#")[0]);
        // Comparison rows are rebuilt from the extras map key by key and then loaded into their
        // singleton; a null map leaves the table empty and skips the reload.
        DbManager.getInstance(MorePageFun.this).clearComparisons();
        Map<String, String> map = UserInfo.getInstance(MorePageFun.this).getExtras();
        if (map != null)
        {
            Set<String> set = map.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                DbManager.getInstance(MorePageFun.this).saveComparison(key,
                        map.get(key));
            }
            DbManager.getInstance(MorePageFun.this)
                    .loadComparisonToSingleton();
        }
        // The same four callbacks as the logged-in branch of initLoginUserInfo refresh the screen.
        updateUserNameCallback();
        hideClickLoginTextCallback();
        showUserIcoCallback();
        showLoginOutButtonCallback();
        ((LogicActivity) AppConfig.getInstance().dialogHelper
                .getActivity("logic")).refreshUnreadCount();
        // 得到这个账户前缀
        String prefix = AppUtil.getSignPrefix(MorePageFun.this);
        // The sign key is the configured prefix followed by the account name.
        AppUtil.saveSignKey(prefix
                + UserInfo.getInstance(MorePageFun.this).getAccount());
    }
    
    @Override
    public void loginErr(String err)
    {
        // A fixed login-error text is shown instead of err, then the subclass reacts.
        contextUtil.showToast(MorePageFun.this,
                getResources().getString(ResourceIds.StringIds.msg_login_error_text));
        loginErrCallback();
    }
    
    /**
     * <p>
     * Title:accountManager
     * </p>
     * <p>
     * Description: 帐号管理
     * </p>
     */
    public void accountManager()
    {
        // Logged-out users get the login dialog instead of the account page.
        if (!isLogin())
        {
            showLogingDialogCallback();
        } else
        {
            Intent intent = new Intent(MorePageFun.this, UserInfoPage.class);
            startActivity(intent);
        }
    }
    
    /**
     * <p>
     * Title: opinionFeedback
     * </p>
     * <p>
     * Description: 进入意见反馈界面
     * </p>
     */
    public void opinionFeedback()
    {
        // Feedback, about, suggest and setting pages open as ordinary activities on top of this
        // one.
        Intent intent = new Intent(MorePageFun.this, FeedBackPage.class);
        startActivity(intent);
    }
    
    /**
     * <p>
     * Title:showAboutActivity
     * </p>
     * <p>
     * Description: 显示关于界面
     * </p>
     */
    public void showAboutActivity()
    {
        Intent intent = new Intent(MorePageFun.this, AboutPage.class);
        startActivity(intent);
    }
    
    /**
     * <p>
     * Title:showSuggestActivity
     * </p>
     * <p>
     * Description: 显示推荐给朋友
     * </p>
     */
    public void showSuggestActivity()
    {
        Intent intent = new Intent(MorePageFun.this, SuggestPage.class);
        startActivity(intent);
    }
    
    /**
     * <p>
     * Title:showSettingActivity
     * </p>
     * <p>
     * Description: 显示设置界面
     * </p>
     */
    public void showSettingActivity()
    {
        Intent intent = new Intent(MorePageFun.this, SettingPage.class);
        startActivity(intent);
    }
    
    /**
     * <p>
     * Title:loginOut
     * </p>
     * <p>
     * Description: 注销当前账户
     * </p>
     */
    public void loginOut()
    {
        // 注销数据库中的活动用户
        String account = UserInfo.getInstance().getAccount();
        // The account is read before the resets so the matching database user can be logged out;
        // the comparison table is then emptied and the empty set reloaded into its singleton.
        DbManager.getInstance(MorePageFun.this).logoutAccount(account);
        // The login flag is cleared right after the database logout so later isLogin checks see a
        // logged-out user.
        UserInfo.getInstance().setLoggedIn(false);
        DbManager.getInstance(MorePageFun.this).clearComparisons();
        DbManager.getInstance(MorePageFun.this)
                .loadComparisonToSingleton();
        // Both UserInfo lookups are reset, the one built with this context and the one without.
        UserInfo.getInstance(MorePageFun.this).reset();
        UserInfo.getInstance().reset();
        // Unread mail and affairs counts in the UnreadCount preferences are zeroed; commit writes
        // them synchronously.
        SharedPreferences preferences = getSharedPreferences("UnreadCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("emailUnreadCount", 0);
        editor.putInt("affairsUnreadCount", 0);
        editor.commit();
        LogUtil.log("MorePageFun loginOut", "清空邮件条数");
        PushMessageUtil.getInstance(getApplicationContext());
        // Stored message ids for the 302, 306 and normal groups are removed.
        PushMessageUtil.removeMessageIds("302");
        PushMessageUtil.removeMessageIds("306");
        PushMessageUtil.removeMessageIds("normal");
        LogUtil.log("MorePageFun loginOut", "清空通知ID");
        ((LogicActivity) AppConfig.getInstance().dialogHelper
                .getActivity("logic")).refreshUnreadCount();
        // The screen switches back to the logged-out layout.
        showClickLoginTextCallback();
        updateUserNameCallback();
        hideUserIcoCallback();
        hideLoginOutButtonCallback();
    }
    
    /**
     * <p>
     * Title:getLoginUserName
     * </p>
     * <p>
     * Description: 获取登录用户名字
     * </p>
     */
    public String getLoginUserName()
    {
        // Logged-out users see the account-manager label instead of a name.
        if (isLogin())
        {
            return UserInfo.getInstance().getRealName();
        } else
        {
            return getResources().getString(ResourceIds.StringIds.str_tv_accountmanager);
        }
    }
    
    /**
     * <p>
     * Title:getLogingUserIco
     * </p>
     * <p>
     * Description:获取登录用户图像
     * </p>
     */
    public int getLogingUserIco()
    {
        // Every user gets the same default icon.
        return ResourceIds.Drawable.ico_user;
    }
    
    /**
     * <p>
     * Title:isLogin
     * </p>
     * <p>
     * Description: 判断用户是否登录
     * </p>
     */
    public boolean isLogin()
    {
        // Login state is read from the UserInfo singleton built with this context.
        return UserInfo.getInstance(MorePageFun.this).isLoggedIn();
    }
    
    /**
     * <p>
     * Title:isUpdate
     * </p>
     * <p>
     * Description: 判断系统是否升级
     * </p>
     */
    public boolean isUpdate()
    {
        // True while AppConfig's ready flag is set; versionCompareResponse clears it when no
        // update is needed.
        return AppConfig.getInstance().isReady();
    }
    
    /**
     * <p>
     * Title: deleteCacheData
     * </p>
     * <p>
     * Description: 删除缓存数据
     * </p>
     */
    public void deleteCacheData()
    {
        // Only plain files directly inside ydxy_avatars on external storage are removed;
        // File.delete fails on non-empty subdirectories, and listFiles returns null if the
        // directory cannot be read.
        File dir = new File(Environment.getExternalStorageDirectory() + "/ydxy_avatars");
        if (dir.exists())
        {
            File[] files = dir.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    files[i].delete();
                }
            }
            System.out.println("头像文件清除");
        }
        // The cache manager and app cache are cleared whether or not the avatar directory existed.
        CacheManager.getInstance(getApplicationContext()).clearCache();
        AppUtil.clearAppCache(MorePageFun.this);
    }
    
    /**
     * <p>
     * Title: handlerUpdate
     * </p>
     * <p>
     * Description: 处理更新
     * </p>
     */
    public void handlerUpdate()
    {
        // updateURL is null until a check reports update type 1 or 2.
        updateVersion(updateURL);
    }
    
    /**
     * <p>
     * Title: handlerCancelUpdate
     * </p>
     * <p>
     * Description: 处理取消更新
     * </p>
     */
    public void handlerCancelUpdate()
    {
        // A forced update the user declines ends the app; an optional one clears the ready flag
        // and shows the new-version icon.
        if (isForceUpdate)
        {
            killProcess();
        } else
        {
            AppConfig.getInstance().setReady(false);
            showNewVersionIcoCallback();
        }
    }
}
