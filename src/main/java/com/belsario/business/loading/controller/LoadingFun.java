/*
 * Drives the startup screen. It runs a version check, then asks which business to open (oa, jw, or
 * any other, which is routed to LogicActivity), then performs an automatic login where cached
 * credentials allow, and finally opens that business's home or login page. The activity is the
 * callback for every task it starts, so each network reply comes back through one of the on
 * methods. appTypeInfo is filled by onAppTypeParsed and must be set before gotoMainPage runs,
 * because that method reads it unconditionally. Subclasses supply the update prompts and
 * proceedToApp.
 */
package com.belsario.business.loading.controller;

import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.jw.login.callback.LoginCallback;
import com.belsario.business.jw.login.task.LoginTask;
import com.belsario.business.loading.callback.AppTypeCallback;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.AppTypeTask;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.AppTypeInfo;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.callback.LoginCallback_New;
import com.belsario.business.mh.login.callback.task.LoginTask_New;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.oa.login.callback.request.LoginConnection;
import com.belsario.business.service.NewEmailService;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageHelper;
import com.belsario.core.callback.task.NewMailTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.StringUtils;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.localdb.DbManager;
import com.belsario.tokenerr.callback.TokenCallback_New;
import com.belsario.tokenerr.a.TokenCheckTask;

import java.util.HashMap;
import java.util.Map;

public abstract class LoadingFun extends AppBaseActivity
        implements LoginCallback, AppTypeCallback, VersionCompareCallback, LoginCallback_New,
        com.belsario.business.oa.login.callback.LoginCallback, NetWorkDialog.NetWorkDialogOnKeyDownListener,
        TokenCallback_New {

    /**
     * Read by versionCompareErr: when true, the version request is repeated and the flag is
     * cleared, so each true allows one retry.
     */
    public boolean shouldRetry;
    public AppTypeInfo appTypeInfo;
    public String loginTypeName;
    public String appName;
    /**
     * Set from the last forced or optional update reply; onUpdateDecision ends the process when it
     * is true.
     */
    private boolean updateRequired;
    /**
     * Download address from the last forced or optional update reply; cleared in onDestroy.
     */
    private String updateUrl = "";
    /**
     * Captured by the login failure callbacks and passed by gotoMainPage to LogicActivity as the
     * account parameter.
     */
    public String account = "";
    public String downloadPath = "/mnt/sdcard/download/";

    /**
     * Incremented on each failure reported to versionCompareErr.
     */
    private int errorCount = 0;

    public LoadingFun() {
        super();
        addView(this);
    }

    /**
     * 功能：版本更新的请求
     */
    public void requestVersionCompare() {
        // TelephonyManager may return null for these values; each one is passed through
        // StringUtils.trimOrEmpty before being sent.
        String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
        // Building the task starts the request, and the reply arrives in versionCompareResponse or
        // versionCompareErr. The path is appended to the version server URL, not the business
        // server URL used by the other requests.
        VersionCompareTask compare = new VersionCompareTask(
                StringUtils.trimOrEmpty(imei), //设备号,
                StringUtils.trimOrEmpty(imsi), //手机卡标识,
                StringUtils.trimOrEmpty(os), //操作系统版本号,
                StringUtils.trimOrEmpty(model), //机型,
                StringUtils.trimOrEmpty(phoneNumber), //手机号,如果读不到传空; ,
                "", //用户的账号，可空,
                AppUtil.getVersionName(this), //版本号;
                this, AppUtil.getVersionServerUrl(this) + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
    }

    /**
     * @param gotoClass     class：要跳转的那个类的类对象
     * @param map           map：携带的数据
     * @param mypage        true：将自己的类对象加入返回栈；false，不加入返回栈
     * 功能：核心跳转方法； 以业务名称命名
     */
    public void openPage(Class<?> gotoClass,
                         Map<String, String> map, boolean mypage) {
        // Debug mode follows the current network type and is refreshed on every navigation.
        AppConfig.getInstance().debugMode = isWifi(this);

        changeView(gotoClass, map, true);
        // Only the mh and oa businesses start the mail service; its Intent is stored in the shared
        // AppConfig.
        if (appName != null && ("mh".equals(appName) || "oa".equals(appName))) {
            AppConfig.getInstance().intent = new Intent(LoadingFun.this,
                    NewEmailService.class);
            startService(AppConfig.getInstance().intent);
        }
        backView();
    }

    @Override
    public void versionCompareResponse(final UpdateInfo update) {
        // An empty address, which is the UpdateInfo default, leaves the saved server URL
        // unchanged.
        if (!update.getServeAddress().equals("")) {
            AppUtil.saveServerUrl(update.getServeAddress(), this);
        }
        //更新类型
        if (update.getUpdateType() == UpdateInfo.FORCE_UPDATE) {
            // Forced update: record that the app must exit unless updated, then show the prompt
            // with each $$ turned into a line break.
            updateRequired = true;
            updateUrl = (new String(update.getUrl()));
            //强制更新
            showForcedUpdate(update.getPrompt().replace("$$", "\n").trim());
        } else if (update.getUpdateType() == UpdateInfo.OPTIONAL_UPDATE) {
            updateRequired = false;
            updateUrl = (new String(update.getUrl()));
            //可选更新
            showOptionalUpdate(update.getPrompt().replace("$$", "\n").trim());
        } else {
            // Any other type, including 0 from a reply without VERSION and 3 for no update,
            // continues straight on with the ready flag set false.
            proceedToApp();
            setLoginFlag(false);
        }
    }

    @Override
    public void versionCompareErr(String failure) {
        errorCount += 1;
        if (errorCount <= 0) {
            shouldRetry = true;
        }
        // A retry rebuilds the whole request. The flag is cleared first so that a second failure
        // falls through to proceedToApp.
        if (shouldRetry) {
            shouldRetry = false;
            requestVersionCompare();
        } else {
            proceedToApp();
            setLoginFlag(false);
        }
    }

    public void setLoginFlag(boolean loginFlag) {
        // Stored in the AppConfig singleton. The version callbacks set it false, and
        // onUpdateDecision sets it true when no forced update applies.
        AppConfig.getInstance().setReady(loginFlag);
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    //打开手机设置页面
    public void openSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Acts on the user's answer to an update prompt; the outcome depends only on updateRequired
     * from the last versionCompareResponse.
     */
    public void onUpdateDecision() {
        //如果需要强制更新，直接退出app
        if (updateRequired) {
            killProcess();
        } else {
            //无须更新或可选更新，继续运行app
            setLoginFlag(true);
            proceedToApp();
        }
    }

    //消除进程
    @Override
    public void killProcess() {
        // finish is called before the process is killed, so the activity is closed first.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //重试
    public void retryLoading() {
        // Called from the retry dialog; stored user data is reloaded before the business type is
        // requested again.
        DbManager.getInstance(this).loadUsersToSingleton();
        requestAppType();
    }

    //请求加载的页面入口
    private void requestAppType() {
        System.out.println("------------------loading--------------");
        // Building the task sends the request; the result returns through onAppTypeParsed or
        // onAppTypeFailed.
        AppTypeTask appType = new AppTypeTask(
                this,
                this,
                AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    //请求教务系统登录
    public void requestJwLogin() {
        // According to the handler comments, jw login results come back through
        // onLoginSuccess(UserInfo) and onLoginError2.
        LoginTask login = new LoginTask(
                UserInfo.getInstance(this).getAccount().trim(),
                UserInfo.getInstance(this).getPassword(),
                this,
                "N",
                AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/jw/EducationalPortXMLService");
    }

    //请求OA登录
    public void requestOaLogin() {
        // According to the handler comments, oa login results come back through
        // onLoginSuccess(String) and onLoginError.
        LoginConnection login = new LoginConnection(
                UserInfo.getInstance(this).getAccount().trim(),
                UserInfo.getInstance(this).getPassword(),
                this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService");
    }

    public void requestMhLogin() {
        // Unlike the other two logins, this one sends the user name rather than the account.
        LoginTask_New login = new LoginTask_New(this,
                UserInfo.getInstance(this).getUserName().trim(),
                UserInfo.getInstance(this).getPassword(),
                this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    @Override
    public void onAppTypeParsed(AppTypeInfo appTypeInfo) {
        // The parsed info is kept here and also shared with LogicActivity through its static
        // field.
        this.appTypeInfo = appTypeInfo;
        LogicActivity.appTypeInfo = appTypeInfo;
        this.loginTypeName = appTypeInfo.getLoginTypeName();
        this.appName = appTypeInfo.getAppName();


        // oa and jw logins start only when a login is recorded. For any other business, a recorded
        // login goes straight to the main page; otherwise a stored user name and password trigger
        // the mh login. For example, appName oa with loginTypeName mh, logged in but with an empty
        // password, ends in gotoMainPage.
        if (appTypeInfo.getAppName().equals("oa")) {//oa自动登录
            if (UserInfo.getInstance(this).isLoggedIn()) {
                //如果有缓存账户登录过，进入OA功能入口
                if (appTypeInfo.getLoginTypeName().equals("oa")) {
                    requestOaLogin();
                } else if (appTypeInfo.getLoginTypeName().equals("mh")) {
                    //需要判断账号密码是否存在
                    if (!"".equals(UserInfo.getInstance(LoadingFun.this).getUserName().trim())
                            && !"".equals(UserInfo.getInstance(LoadingFun.this).getPassword())) {
                        //如果账号密码存在，则自动登录
                        requestMhLogin();
                    } else {
                        //没有账号密码，直接跳到首页，显示登录表单
                        gotoMainPage();
                    }
                }
            } else {
                //第一次进入系统，没有任何账号登录过，直接进入首页，显示登录表单
                gotoMainPage();
            }

        } else if (appTypeInfo.getAppName().equals("jw")) {//jw自动登录
            if (UserInfo.getInstance(this).isLoggedIn()) {
                requestJwLogin();
            } else {
                //第一次进入系统，没有任何账号登录过，直接进入首页，显示登录表单
                gotoMainPage();
            }
        } else {
            if (UserInfo.getInstance(this).isLoggedIn()) {
                gotoMainPage();
            } else {
                //如果没有成功登录过，需要判断账号密码是否存在
                if (!"".equals(UserInfo.getInstance(LoadingFun.this).getUserName().trim())
                        && !"".equals(UserInfo.getInstance(LoadingFun.this).getPassword())) {
                    //如果账号密码存在，则自动登录
                    requestMhLogin();
                } else {
                    //没有账号密码，直接跳到首页，显示登录表单
                    gotoMainPage();
                }
            }
        }
    }

    @Override
    public void onAppTypeFailed(String failure) {
        // The failure is shown twice: as a toast, and in the retry dialog whose retry button calls
        // retryLoading.
        Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
        showNetworkError(failure);
    }

    //oa登录API接口回调
    @Override
    public void onLoginSuccess(String result) throws Exception {
        gotoMainPage();
    }

    //oa登录API接口回调
    @Override
    public void onLoginError(String msg) {
        //若是oa，则直接进入登录页，显示以前访问的oa账号
        account = UserInfo.getInstance(this).getAccount();
        // The account is read before the stored users are cleared, so gotoMainPage can still pass
        // it on.
        DbManager.getInstance(this).clearUsers();
        gotoMainPage();
    }




    //jw登录API接口回调
    @Override
    public void onLoginSuccess(UserInfo jwInfo) throws Exception {
        String account = UserInfo.getInstance(this).getUserName();
        String password = UserInfo.getInstance(this)
                .getPassword();
        String role = UserInfo.getInstance(this).getRole();
        String name = UserInfo.getInstance(this).getRealName();
        LogUtil.log("Loading", " jwLoginSucces role = " + role);
        LogUtil.log("Loading", " jwLoginSucces appType = " + AppUtil.getAppType(this));
        // Stored users are cleared before saving, leaving just this user. The account is passed as
        // the first two saveUser arguments, and appName is passed last.
        DbManager.getInstance(this).clearUsers();

        DbManager.getInstance(this).saveUser(account, account, name, password, "",
                jwInfo.getMobile(), jwInfo.getPhone(),
                jwInfo.getSchool(), jwInfo.getPhotoUrl(),
                jwInfo.getNation(), jwInfo.getGrade(),
                jwInfo.getMajor(),
                role, appName);
        AppUtil.createDirectory(AppUtil.getBasePath(this) + UserInfo.getInstance(this).getAccount());
        gotoMainPage();
    }

    //jw登录API接口回调
    @Override
    public void onLoginError2(String msg) {
        //若是oa或者jw则直接进入登录页，显示以前访问的jw账号
        account = UserInfo.getInstance(this).getAccount();
        // For app type oa, this handler only records the account and does not navigate.
        if (!AppUtil.getAppType(this).equals("oa")) {
            DbManager.getInstance(this).clearUsers();
            gotoMainPage();
        }
    }

    //芒果登录API接口回调
    @Override
    public void onLoginSuccess(Object result, String token) throws Exception {
        // The token from the reply is saved to preferences before the stored user rows are
        // replaced with the current UserInfo values.
        SharedPrefs.saveToken(getApplicationContext(), token);//token
        System.out.println("loadingFun app_token 存储完成");
        DbManager.getInstance(this).clearUsers();

        DbManager.getInstance(this).saveUser(UserInfo.getInstance().getAccount(),
                UserInfo.getInstance(this).getUserName(),
                UserInfo.getInstance().getRealName(),
                UserInfo.getInstance(this).getPassword(),
                UserInfo.getInstance(this).getDepartment(),
                UserInfo.getInstance(this).getMobile(),
                UserInfo.getInstance(this).getPhone(),
                "", "", "", "", "",
                UserInfo.getInstance(this).getRole(),
                UserInfo.getInstance(this).getToken()
        );
        DbManager.getInstance(this).loadUsersToSingleton();

        gotoMainPage();
    }

    //芒果登录API接口回调
    @Override
    public void onError(String msg) {
        // Captures the account, wipes stored users and comparisons, and marks the user logged out.
        // gotoMainPage then picks a login page, or LogicActivity with the account.
        account = UserInfo.getInstance(this).getAccount();
        DbManager.getInstance(this).clearUsers();
        DbManager.getInstance(this).clearComparisons();
        //设置当前用户未登录
        UserInfo.getInstance(this).setLoggedIn(false);

        //跳入引导页
        gotoMainPage();
    }

    public void gotoMainPage() {
        // Requires appTypeInfo to have been set by onAppTypeParsed.
        loginTypeName = appTypeInfo.getLoginTypeName();
        PushMessageHelper.load(this);
        // An empty pendingMessage after loading means no push message is waiting, and only then is
        // a business page chosen. For example, appName jw while not logged in opens NewJwLoginPage
        // with appType, fromPage and LoginTypeName.
        if ("".equals(PushMessageHelper.pendingMessage)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appType", appTypeInfo.getAppName());
            params.put("fromPage", "LoadingActivity");
            if (appTypeInfo.getAppName().equals("oa")) {
                LogUtil.log("", "LoadingFun gotoMainPage getLogin = " + UserInfo.getInstance(this).isLoggedIn()
                );
                if (UserInfo.getInstance(this).isLoggedIn()) {
                    // A logged-in user gets the app centre with no parameters.
                    openPage(NewOaAppCenterPage.class, null, true);
                } else {
                    params.put("LoginTypeName", loginTypeName);
                    openPage(NewOaLoginPage.class, params, true);
                }
            } else if (appTypeInfo.getAppName().equals("jw")) {
                if (UserInfo.getInstance(this).isLoggedIn()) {
                    openPage(NewJwAppCenterPage.class, null, true);
                } else {
                    params.put("LoginTypeName", loginTypeName);
                    openPage(NewJwLoginPage.class, params, true);
                }
            } else {
                //否则将上一次的账户传到登录页
                params.put("account", account);
                openPage(LogicActivity.class, params, true);
            }
        } else {
            //有推送消息待处理
            PushMessageHelper.load(this);
            // With a pending push, a foreground app handles the message and calls backView;
            // otherwise LogicActivity opens with the account.
            if (PushMessageHelper.isForeground) {
                PushMessageHelper.handleMessage();
                backView();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appType", appTypeInfo.getAppName());
                params.put("fromPage", "LoadingActivity");
                params.put("account", account);
                openPage(LogicActivity.class, params, true);
            }
        }
    }


    /**
     * Called from versionCompareResponse, from versionCompareErr, and from onUpdateDecision when
     * no forced update is required.
     */
    public abstract void proceedToApp();

    /**
     * Both prompts receive the server text with $$ replaced by newlines; onUpdateDecision then
     * acts on updateRequired.
     */
    public abstract void showForcedUpdate(String updateMessage);

    public abstract void showOptionalUpdate(String updateMessage);

    public abstract void showNotice(String noticeMesage);

    /**
     * Created lazily and reused, so repeated failures update a single dialog; it is
     * package-visible so RetryDialogListener can dismiss it.
     */
    NetWorkDialog netWorkDialog = null;

    public void showNetworkError(String msg) {
        if (netWorkDialog == null) {
            netWorkDialog = new NetWorkDialog(LoadingFun.this, R.style.MyDialog);
        }
        netWorkDialog.setSelectorText("重 试", "退 出");
        netWorkDialog.showNetWorkDialog(msg);
        // A new listener is attached on every show: retry dismisses the dialog and calls
        // retryLoading, and exit kills the process.
        netWorkDialog.setNetWorkDialogOnClickListener(new RetryDialogListener(this));
        netWorkDialog.setNetWorkDialogOnKeyDownListener(this);
    }


    //获取邮箱信息
    public void loadEmailInfo() {
        // Runs only for a logged-in user; the request carries the account, a sign computed from
        // it, and the saved token.
        if (UserInfo.getInstance(
                this.getApplicationContext()).isLoggedIn()) {
            String account = UserInfo
                    .getInstance(this).getAccount();
            String checksum = UserInfo
                    .getInstance(this).computeSign(
                            account);
            String address = AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
            new NewMailTask(this,
                    new LoadingMailListener(this), account, checksum, address, SharedPrefs.getToken(this.getApplicationContext()));
        }
    }

    //刷新token
    public void refreshToken() {
        // Runs only for a logged-in user; the result arrives in onTokenReceived or onTokenFailed.
        if (UserInfo.getInstance(
                this.getApplicationContext()).isLoggedIn()) {
            new TokenCheckTask(this, this,
                    UserInfo.getInstance(this).getAccount(),
                    UserInfo.getInstance(this).getPassword()
                    , AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService"
                    , SharedPrefs.getToken(this.getApplicationContext()));
        }
    }

    @Override
    public void onTokenReceived(String token) {
        SharedPrefs.saveString(this.getApplicationContext(), "catgc", "tgc", token);
    }

    @Override
    public void onTokenFailed() {
        LogUtil.log("CATGC_loading", "获取失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Per-session values are reset after the superclass teardown.
        LoadingFun.this.updateUrl = "";
        account = "";
    }
}
