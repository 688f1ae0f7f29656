/*
 * Drives the account login screen. Saved accounts from AccountStore prefill the inputs and feed a
 * drop-down popup. The login button hands the trimmed account and password to NewLoginTask, and
 * the outcome returns through onLoginSuccess or onError. On success it stores the token, the
 * account and the user record, registers with push and analytics services, routes by the "type"
 * extra held in fromPage, and relaunches the app with a cleared task. Cancel and Back share the
 * fromPage routing, and a double-press exit is tracked in backPressCount_aty and
 * firstBackTime_aty.
 */
package com.belsario.business.mh.login.view;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.accountsafety.view.ForgetPasswordActivity;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.business.mh.login.view.captcha.CaptchaHelper;
import com.belsario.business.mh.microblog.view.custom.CircleTransform;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.CodeConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.avatar.Account;
import com.belsario.core.avatar.AccountAdapter;
import com.belsario.core.avatar.AccountStore;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;
import com.belsario.localdb.DbManager;
import com.belsario.tokenerr.a.TokenCallback;
import com.belsario.tokenerr.a.TokenCheckTask;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Description: 账号登录界面. <br>
 */
public class N_MHLoginAty extends AppBaseActivity implements View.OnClickListener,
        LoginCallback, CaptchaHelper.OnCaptchaLoadedListener, CaptchaHelper.OnCaptchaImageListener,
        AccountAdapter.OnDeleteClickListener, TokenCallback {
    /**
     * 保存账号的标记
     */
    public static final String ACCOUNT_SAVE_KEY = "accout_save";
    /**
     * 登录账号
     */
    AutoCompleteTextView accountInput;
    /**
     * 登录密码
     */
    EditText passwordInput;
    /**
     * 清空账号
     */
    ImageButton clearAccountButton;
    /**
     * 清空密码
     */
    ImageButton clearPasswordButton;
    /**
     * 显示账号弹框
     */
    ImageButton showAccountsButton;

    /**
     * 账号数据
     */
    ArrayList<Account> accountList;
    /**
     * 记住账号适配器
     */
    private AccountAdapter accountAdapter;
    /**
     * 加载dialog
     */
    ProgressDialog loadingDialog;
    /**
     * 显示记住账号
     */
    PopupWindow accountPopup;
    /**
     * 显示的位置
     */
    private View popupAnchor;
    /**
     * 待删除的账号
     */
    String pendingDeleteAccount;
    /**
     * 保存记住的账号密码数据
     */
    private AccountStore accountDb;
    /**
     * 来自哪个页面
     */
    private String fromPage;
    /**
     * 用户头像
     */
    private ImageView avatarView;
    /**
     * 验证码图像
     */
    private ImageView captchaView;

    /************ 第三方登录变量 ************/
    /**
     * QQ登录
     */
    private ImageView qqLoginButton;
    /**
     * 微信登录
     */
    private ImageView wechatLoginButton;
    /**
     * 新浪微博登录
     */
    private ImageView sinaLoginButton;
    /**
     * 开启第三方登录统一接口
     */
    private UMShareAPI shareApi;
    /**
     * 第三方登录回调
     */
    private UMAuthListener authListener;

    /**
     * Double-press state shared by the TAG_RELOGIN branch of onKeyDown and by handleBackTwice: 0
     * means no pending press, and 1 means a first press was recorded at firstBackTime_aty.
     */
    private int backPressCount_aty = 0;
    private java.util.Date firstBackTime_aty = null;
    /**
     * Set only by onCaptchaRefresh; until then a click on the captcha view requests no image.
     */
    private Boolean captchaLoaded = false;

    Handler handler = new Handler();
    Runnable loginRunnable = new DropDownShowTask(this);


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_nlogin);
        try {
            // "type" names the calling screen. A missing extra leaves fromPage null, which the
            // TextUtils.isEmpty checks in _cancle, onKeyDown and onLoginSuccess treat as having no
            // origin.
            fromPage = getIntent().getStringExtra("type");
        } catch (Exception e) {
            LogUtil.log(getPackageName(), "没有传入type");
        }

        /*
         * 加载用户头像部分
         */
        avatarView = (ImageView) findViewById(ResourceIds.Id.login_avatar);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        /*
         * 加载用户名密码部分
         */
        loadingDialog = new ProgressDialog(this);
        // The dialog stays hidden until _login shows it; onLoginSuccess and onError dismiss it.
        loadingDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
        accountInput = (AutoCompleteTextView) findViewById(ResourceIds.Id.etnlogin_username);
        passwordInput = (EditText) findViewById(ResourceIds.Id.etnlogin_password);
        clearAccountButton = (ImageButton) findViewById(ResourceIds.Id.ibnlogin_del);
        clearPasswordButton = (ImageButton) findViewById(ResourceIds.Id.ibnlogin_del2);
        popupAnchor = findViewById(ResourceIds.Id.line_pop);
        showAccountsButton = (ImageButton) findViewById(ResourceIds.Id.actv_show);

        clearAccountButton.setOnClickListener(this);
        showAccountsButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        findViewById(ResourceIds.Id.tvnl_pro).setOnClickListener(this);
        accountList = new ArrayList<Account>();
        accountDb = AccountStore.getInstance(this);
        // Replaces the empty list created above with the stored accounts. onDelete later indexes
        // this list by popup position, so showAccountPopup reloads it each time the popup is
        // rebuilt.
        accountList = accountDb.loadAccounts();

        // With no saved account the drop-down button is hidden, so the popup cannot be opened on
        // an empty list.
        if (accountList.size() <= 0) {
            showAccountsButton.setVisibility(View.GONE);
        } else {
            showAccountsButton.setVisibility(View.VISIBLE);
        }

        // Runs after accountList is loaded, because initListeners reads its first entry to prefill
        // the password.
        initListeners();
        initShareApi();
    }


    /**
     * 方法描述：账号和密码输入框监听事件处理
     */
    private void initListeners() {
        accountInput.addTextChangedListener(new AccountTextWatcher(this));

        passwordInput.addTextChangedListener(new ClearButtonTextWatcher(this));

        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));

        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));

        // When UserInfo holds a non-empty account, both fields are prefilled. The account comes
        // from UserInfo, and the password comes from the first entry of accountList, or is empty
        // when nothing is stored. Both clear buttons are then hidden and account focus is cleared.
        if (UserInfo.getInstance(this).getAccount() != null && !"".equals(UserInfo.getInstance(this).getAccount())) {
            accountInput.setText(UserInfo.getInstance(this).getAccount());
            if (accountList.size() > 0) {
                passwordInput.setText(accountList.get(0).getPassword());
            } else {
                passwordInput.setText("");
            }
            clearAccountButton.setVisibility(View.GONE);
            clearPasswordButton.setVisibility(View.GONE);
            accountInput.clearFocus();

        }
        initShareApi();
    }

    /**
     * 方法描述：填充密码
     *
     * @param userName 用户名
     */
    void fillPassword(String userName) {
        // Reads from the AccountStore singleton, not the field. The password field is always
        // overwritten, with an empty string when nothing is saved, so a password typed for another
        // account never stays.
        AccountStore accountDb = AccountStore.getInstance(this);
        String savePassword = accountDb.getPassword(userName);
        if (savePassword == null || savePassword == "") {
            passwordInput.setText("");
        } else {
            passwordInput.setText(savePassword);
        }
    }

    /**
     * 方法描述：初始化友盟第三方登录SDK
     */
    private void initShareApi() {
        //设置
        UMShareConfig config = new UMShareConfig();
        // The config asks for authorization whenever platform user info is fetched, and it is
        // applied before the UMShareAPI instance is kept in shareApi.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        shareApi = UMShareAPI.get(this);
        qqLoginButton = (ImageView) findViewById(ResourceIds.Id.a_qq_login);
        wechatLoginButton = (ImageView) findViewById(ResourceIds.Id.a_wechat_login);
        qqLoginButton.setOnClickListener(this);
        sinaLoginButton = (ImageView) findViewById(ResourceIds.Id.a_sina_login);
        wechatLoginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);

        // One listener serves all three platforms; onClick passes it together with the SHARE_MEDIA
        // of the button pressed.
        authListener = new ThirdPartyAuthListener(this);
    }


    /**
     * 方法描述：加载用户头像
     *
     * @param userNo 用户名
     */
    final void loadAvatar(String userNo) {
        // Avatar URLs are kept in the private "avatar" preferences, keyed by user number. A null
        // or empty entry falls back to the default login image.
        String strAvatar = this.getSharedPreferences("avatar", MODE_PRIVATE).getString(userNo, null);
        if (strAvatar != null && !"".equals(strAvatar)) {
            // 以时间戳生成的签名加载，避免读取旧缓存
            Glide.with(this)
                    .load(strAvatar)
                    .signature(new com.bumptech.glide.signature.StringSignature(generateTempId()))
                    .centerCrop()
                    .crossFade()
                    .transform(new CircleTransform(this))
                    .placeholder(ResourceIds.Drawable2.ico_user_avatar_default)
                    .dontAnimate()
                    .into(avatarView);
        } else {
            avatarView.setImageResource(ResourceIds.Drawable2.login_def_xhdpi);
        }
    }


    /**
     * 方法描述：记住账号的显示
     */
    private void showAccountPopup() {
        // The popup, adapter and list are rebuilt on every call. Accounts are reloaded from
        // AccountStore so that positions reported to onDelete match the rows just shown. The
        // adapter receives this activity as its delete listener.
        View contentView = getLayoutInflater().inflate(ResourceIds.Layout.accout_popwindow, null);
        accountPopup = new AccountPopupWindow(this, findViewById(ResourceIds.Id.pop_list), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountPopup.setContentView(contentView);
        ListView list = (ListView) contentView.findViewById(ResourceIds.Id.pop_list);
        accountDb = AccountStore.getInstance(this);
        accountList = accountDb.loadAccounts();
        accountAdapter = new AccountAdapter(this, accountList, this);
        list.setAdapter(accountAdapter);
        list.setOnItemClickListener(new AccountItemSelectListener(this));

        contentView.setOnTouchListener(new PopupDismissTouchListener(this));

        // A focusable popup takes key input while shown, so a Back press closes it first.
        accountPopup.setFocusable(true);
        accountPopup.showAsDropDown(popupAnchor);
    }

    /**
     * 方法描述：由当前时间生成一个Id. <br>
     *
     * @return 该Id
     */
    public String generateTempId() {

        // Splits the millisecond clock string into five digits and then its last six digits. For a
        // 13-digit value such as 1234567890123 this gives "34567-890123". The value changes every
        // millisecond, so each loadAvatar call gets a fresh Glide signature.
        String id = Long.toString(System.currentTimeMillis());
        String temp1 = id.substring(id.length() - 11, id.length() - 6).trim();
        String temp2 = id.substring(id.length() - 6, id.length()).trim();

        String rVal = temp1 + "-" + temp2;
        return rVal;
    }


    /*
     * 验证码接口
     */
    @Override
    public void onCaptchaRefresh() {
        // Marks the captcha as available, then asks CaptchaHelper to prepare. After this, a click
        // on the captcha view calls loadImage, and the bitmap arrives in setCaptcha.
        captchaLoaded = true;
        CaptchaHelper.getInstance().prepare((CaptchaHelper.OnCaptchaLoadedListener) this);
    }

    @Override
    public void setCaptcha(Bitmap captcha) {
        captchaView.setImageBitmap(captcha);
        // FIT_CENTER keeps the whole captcha visible without cropping.
        captchaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 方法描述：取消登录
     *
     * @param view void
     */
    public void _cancle(View view) {
        // The routing below runs when login is required or a user is already logged in. Otherwise
        // the caller gets RESULT_FIRST_USER and the screen slides out to the right.
        if (AppUtil.isLoginRequired(this) || UserInfo.getInstance(this).isLoggedIn()) {
            // Each known origin either returns a result or drives the main screen. A non-empty
            // value not listed here matches no branch, and the screen stays open.
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("AppcenterPage")) {
                    Intent intent = new Intent(N_MHLoginAty.this, N_Aty_AppCenter.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromPage.equals("MorePage")) {
                    Intent intent = new Intent(N_MHLoginAty.this, MorePage.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromPage.equals("HomePage")) {//为了区分两个首页 登录状态不一样
                    Intent intent = new Intent(N_MHLoginAty.this, MorePage.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromPage.equals("TAG_HOMEPAGE")) {
                    // The main activity is fetched from AppConfig's dialogHelper under "logic".
                    // The account is appended to the base URL before the home page is shown.
                    LogicActivity main = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
                    main.refreshUnreadCount();// 获取未读消息数
                    AppUtil.setBaseUrl(AppUtil.getBaseUrl(this) + UserInfo.getInstance(this).getAccount());
                    main.showHomePage();
                    finish();
                } else if (fromPage.equals("TAG_LOGINOUT") || fromPage.equals("TAG_RELOGIN")) {
                    if (AppUtil.isLoginRequired(this)) {
                        Intent intent = new Intent();
                        intent.setClass(N_MHLoginAty.this, LogicActivity.class);
                        intent.putExtra("appType", "mh");
                        intent.putExtra("fromPage", "LoadingActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    this.finish();
                } else if (fromPage.equals("TAG_Login")) {// 未登录状态，直接退到首页
                    backView();
                }
            } else {
                // With no origin, the same LogicActivity start applies as for logout, and the
                // screen then finishes.
                if (AppUtil.isLoginRequired(this)) {
                    Intent intent = new Intent();
                    intent.setClass(N_MHLoginAty.this, LogicActivity.class);
                    intent.putExtra("appType", "mh");
                    intent.putExtra("fromPage", "LoadingActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
            }
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
            overridePendingTransition(ResourceIds.AnimRes.push_right_in, ResourceIds.AnimRes.push_right_out);

        }
    }

    /**
     * Description: 登录<br>
     *
     * @param view void
     * <p>
     * 方法描述：设置登录按钮的响应,点击登录
     */
    public void _login(View view) {

        // The emptiness check uses the untrimmed text, while the task receives the trimmed account
        // and the untrimmed password.
        if (!accountInput.getText().toString().equals("") && !passwordInput.getText().toString().equals("")) {
            loadingDialog.show();
            // Both the plain and the context-bound UserInfo instances are reset and the sign is
            // cleared before the new credentials are stored.
            UserInfo.getInstance().reset();
            UserInfo.getInstance(this).reset();
            UserInfo.getInstance(this).setSign("");

            // 保存用户名,密码
            UserInfo.getInstance(this).setUserName(accountInput.getText().toString().trim());
            // The password is stored untrimmed, matching what the task sends. The task gets this
            // activity as its LoginCallback, so the result returns through onLoginSuccess or
            // onError.
            UserInfo.getInstance(this).setPassword(passwordInput.getText().toString());
            //向服务器端发送登录信息
            new NewLoginTask(N_MHLoginAty.this, accountInput.getText().toString().trim(), passwordInput.getText().toString(), this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");

        } else {
            // Shown when either field is empty; no request is sent.
            Toast.makeText(this, getString(ResourceIds.StringIds.str_et_login_nousername_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id matching no branch does nothing.
        int i = v.getId();
        if (ResourceIds.Id.ibnlogin_del == i) {// 清空用户账号
            accountInput.setText("");
            passwordInput.setText("");
            accountInput.requestFocus();

        } else if (ResourceIds.Id.tvnl_pro == i) {// 忘记密码
            showActivity(this, ForgetPasswordActivity.class);
        } else if (ResourceIds.Id.ibnlogin_del2 == i) {// 清空密码
            passwordInput.setText("");
            passwordInput.requestFocus();

        } else if (ResourceIds.Id.iv_yzm == i) {
            // Captcha images are requested only after onCaptchaRefresh has set captchaLoaded.
            if (captchaLoaded) {
                CaptchaHelper.getInstance().loadImage((CaptchaHelper.OnCaptchaImageListener) this);
            }
        } else if (ResourceIds.Id.actv_show == i) {// 记住账号
            // The account clear button is hidden while the saved-account popup opens.
            clearAccountButton.setVisibility(View.GONE);
            showAccountPopup();

            /***************** 第三方登录监听器 ****************/
        } else if (ResourceIds.Id.a_qq_login == i) {  //QQ登录接口
            // Each platform button calls getPlatformInfo with the shared authListener. Results
            // from the platform's own app come back through onActivityResult.
            shareApi.getPlatformInfo(N_MHLoginAty.this, SHARE_MEDIA.QQ, authListener);

        } else if (ResourceIds.Id.a_wechat_login == i) {   //微信登录接口
            shareApi.getPlatformInfo(N_MHLoginAty.this, SHARE_MEDIA.WEIXIN, authListener);

        } else if (ResourceIds.Id.a_sina_login == i) {//新浪登录接口
            shareApi.getPlatformInfo(N_MHLoginAty.this, SHARE_MEDIA.SINA, authListener);

        }

    }

    /**
     * Description: 登录成功后的处理<br>
     *
     * @param obj void
     * @throws Exception
     */
    @Override
    public void onLoginSuccess(Object obj, String session) throws Exception {
        // Dismissed first, before any of the storage steps below, which may throw since the method
        // declares Exception.
        loadingDialog.dismiss();
        //登录成功清除应用中心分类的缓存
        try {
            CacheManager.getInstance(this.getApplicationContext()).clearCache("AppCenterTopTypeConn");
        } catch (Exception ex) {
            //忽略清除缓存失败
        }
        //获取数据共享需要的token  存储ApplicationContext下
        SharedPrefs.saveToken(this.getApplicationContext(), session);
        System.out.println("MhLoginPage app_token 存储完成");
        Date now = new Date();
        accountDb = AccountStore.getInstance(this);
        // The account is remembered with the current time in milliseconds and the saved password.
        // This feeds the drop-down list and the password prefill next time.
        accountDb.saveAccount(now.getTime(), UserInfo.getInstance().getAccount(), UserInfo.getInstance(this).getPassword());
        // 保存账号信息到本地数据库
        DbManager.getInstance(this).clearUsers();
        DbManager.getInstance(this).saveUser(UserInfo.getInstance().getAccount(), UserInfo.getInstance(this).getUserName(),
                UserInfo.getInstance().getRealName(), UserInfo.getInstance(this).getPassword(),
                UserInfo.getInstance(this).getDepartment(), UserInfo.getInstance(this).getMobile(),
                UserInfo.getInstance(this).getPhone(), "", "", "", "", "",
                UserInfo.getInstance(this).getRole(), UserInfo.getInstance(this).getToken());
        DbManager.getInstance(this).loadUsersToSingleton();

        // As in _cancle, the main activity comes from dialogHelper under "logic", and its unread
        // count is refreshed before routing.
        LogicActivity mmm = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
        mmm.refreshUnreadCount();// 获取未读消息数
        // 友盟统计
        com.umeng.analytics.MobclickAgent.onProfileSignIn(UserInfo.getInstance(this).getAccount());
        // 修改baseurl
        AppUtil.setBaseUrl(AppUtil.getBaseUrl(this) + UserInfo.getInstance(this).getAccount());
        /** 专属版推送 **/
        PushMessageUtil.getInstance(this);
        // A non-empty PushMessageUtil.msgType means a push target is waiting, so that target opens
        // instead of the fromPage routing.
        boolean isIntentActivity = !"".equals(PushMessageUtil.msgType);
        if (!isIntentActivity) {
            // Only AppcenterPage and MorePage set a result here. HomePage switches the main screen
            // to the app center, and CommunityPage opens the web module with
            // CodeConstants.CODE_13.
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("AppcenterPage")) {
                    Intent intent = new Intent(N_MHLoginAty.this, N_Aty_AppCenter.class);
                    setResult(RESULT_OK, intent);
                } else if (fromPage.equals("MorePage")) {
                    Intent intent = new Intent(N_MHLoginAty.this, MorePage.class);
                    setResult(RESULT_OK, intent);
                } else if (fromPage.equals("HomePage")) {
                    mmm.showAppCenter();
                } else if (fromPage.equals("CommunityPage")) {
                    Intent intent2 = new Intent(N_MHLoginAty.this, WebModuleOaActivity.class);
                    intent2.putExtra("StrName", CodeConstants.CODE_13);
                    startActivity(intent2);
                }
            }
        } else {
            PushMessageUtil.getInstance(this).openTargetActivity();
        }
        // Without a network connection, login stays flagged as required. With one, the flag is
        // cleared and the session is refreshed.
        if (!contextUtil.isEnableNetwork()) {
            AppUtil.setLoginRequired(this, true);
            loadingDialog.dismiss();
        } else {
            AppUtil.setLoginRequired(this, false);
            // 获取session
            AppUtil.refreshSession(this);
        }
        PushMessageUtil.getInstance(this);
        // Reset after routing, so a later login does not reopen the same push target; the account
        // and JPush registration id are then registered as tags.
        PushMessageUtil.msgType = "";
        // 标签注册
        PushMessageUtil.register(this.getApplicationContext(), UserInfo.getInstance(this).getAccount().trim(), JPushInterface.getRegistrationID(this).trim(), null);
        System.out.println(JPushInterface.getRegistrationID(this.getApplicationContext()).trim() + "^^^MhLoginPage^^^^" + UserInfo.getInstance(this).getAccount().trim());
        //三方登录所特有的tgc
        new TokenCheckTask(this, this, UserInfo.getInstance(this).getAccount(), UserInfo.getInstance(this).getPassword()
                , AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(this.getApplicationContext()));
        // Runs last, so every save, registration and token request above has started before the
        // task is cleared.
        restartApp();
    }

    private void restartApp() {
        // The package's launch intent with FLAG_ACTIVITY_CLEAR_TASK removes the activities of the
        // existing task, this screen included, and starts the launcher activity fresh.
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);

    }

    /**
     * Description: 登录错误的处理<br>
     *
     * @param errMsg void
     */
    @Override
    public void onError(String errMsg) {
        // A failure hides the dialog and shows the message as received; both fields keep their
        // text for another attempt.
        loadingDialog.dismiss();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a Back press is handled; repeats from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Mirrors _cancle, except that TAG_LOGINOUT goes through handleBackTwice and
            // TAG_RELOGIN uses a double press that ends in exitApp.
            if (AppUtil.isLoginRequired(this) || UserInfo.getInstance(this).isLoggedIn()) {
                if (!TextUtils.isEmpty(fromPage)) {
                    if (fromPage.equals("AppcenterPage")) {
                        Intent intent = new Intent(N_MHLoginAty.this, N_Aty_AppCenter.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (fromPage.equals("MorePage")) {
                        Intent intent = new Intent(N_MHLoginAty.this, MorePage.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (fromPage.equals("HomePage")) {//为了区分两个首页 登录状态不一样
                        Intent intent = new Intent(N_MHLoginAty.this, MorePage.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (fromPage.equals("TAG_HOMEPAGE")) {
                        LogicActivity main = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
                        main.refreshUnreadCount();// 获取未读消息数
                        AppUtil.setBaseUrl(AppUtil.getBaseUrl(this) + UserInfo.getInstance(this).getAccount());
                        main.showHomePage();
                        finish();
                    } else if (fromPage.equals("TAG_LOGINOUT")) {
                        handleBackTwice();
                    } else if (fromPage.equals("TAG_Login")) {
                        backView();
                    } else if (fromPage.equals("TAG_RELOGIN")) {
                        // The first press stores the time and shows the hint. A second press 1.2 s
                        // later gives 1 whole second, which is below 1.5, so the app exits. At 2.3
                        // s it gives 2, the state resets, and the next press counts as a first
                        // press again.
                        if (backPressCount_aty == 0) {
                            backPressCount_aty = 1;
                            firstBackTime_aty = new Date();
                            Toast.makeText(N_MHLoginAty.this, getResources().getString(ResourceIds.StringIds.msg_againBackWord), Toast.LENGTH_SHORT).show();
                        } else if (backPressCount_aty == 1) {
                            if (isKillProcess(firstBackTime_aty)) {
                                exitApp();
                            } else {
                                // 清除记录
                                backPressCount_aty = 0;
                                firstBackTime_aty = null;
                            }

                        }
                    }
                } else {
                    finish();
                }
            } else {
                setResult(RESULT_FIRST_USER);
                finish();
                overridePendingTransition(ResourceIds.AnimRes.push_right_in, ResourceIds.AnimRes.push_right_out);
            }
        }

        // Returns false for every key, including a Back press that was handled above.
        return false;
    }

    /**
     * Same double-press logic as the TAG_RELOGIN branch of onKeyDown, but a quick second press
     * calls killProcess instead of exitApp.
     */
    private void handleBackTwice() {
        if (backPressCount_aty == 0) {
            backPressCount_aty = 1;
            firstBackTime_aty = new Date();
            Toast.makeText(this, getResources().getString(ResourceIds.StringIds.msg_againBackWord), Toast.LENGTH_SHORT).show();
        } else if (backPressCount_aty == 1) {
            if (isKillProcess(firstBackTime_aty)) {
                killProcess();
            } else {
                // 清除记录
                backPressCount_aty = 0;
                firstBackTime_aty = null;
            }

        }
    }


    /**
     * 方法描述：回到桌面并退出程序<br>
     */
    private void exitApp() {
        // Above Android 2.1 the home screen is brought forward and System.exit ends the process.
        // On older versions the package is restarted through ActivityManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //将后台任务退出
            startActivity(startMain);
            System.exit(0);
        } else {//  2.1以下
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }

    }

    @Override
    public boolean isKillProcess(java.util.Date starDate) {
        // The difference is counted in whole seconds by integer division, so 1999 ms gives 1 and
        // returns true, while 2000 ms gives 2 and returns false. A null start date returns false.
        boolean result = false;

        // 如果两次退出时间 在1.5s以内，程序可以退出
        long time;
        if (starDate != null) {
            java.util.Date endDate = new java.util.Date();
            time = (endDate.getTime() - starDate.getTime()) / 1000;
            LogUtil.log("LogicActivity", "isKillProcess endDate.getTime() = " + endDate.getTime());
            LogUtil.log("LogicActivity", "isKillProcess starDate.getTime() = " + starDate.getTime());
            LogUtil.log("LogicActivity", "isKillProcess timeDif = " + time);
            if (time < 1.5) {
                result = true;
            }

        }

        return result;
    }

    /**
     * Description: 判断点击屏幕事件，隐藏键盘<br>
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果当前触摸事件是按下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // getCurrentFocus may return null, which isTouchOutsideEditText treats as not outside.
            View v = getCurrentFocus();//获得当前焦点视图
            //如果当前焦点是EditText，且触摸事件在当前视图区域之外
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());//隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /***
     * 根据当前事件，判断点击的是否在输入框之外
     *
     * @param currentFocusView
     * @param ev
     * @return
     */
    private boolean isTouchOutsideEditText(View currentFocusView, MotionEvent ev) {
        // Only an EditText focus is checked, and AutoCompleteTextView counts as one. Bounds come
        // from the view's position in the window plus its size. The comparisons are strict, so a
        // touch exactly on an edge counts as outside.
        if ((currentFocusView != null) && (currentFocusView instanceof EditText)) {
            int[] location = {0, 0};
            currentFocusView.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + currentFocusView.getHeight(), right = left + currentFocusView.getWidth();
            if (!((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据当前input输入状态，隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call. HIDE_NOT_ALWAYS does not hide a keyboard that was opened
        // with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onTokenReceived(String token) {
        // Stores the token delivered by TokenCheckTask in the "catgc" preferences under "tgc".
        SharedPrefs.saveString(this.getApplicationContext(), "catgc", "tgc", token);
    }

    @Override
    public void onTokenFailed() {
        // A failure is only logged; routing and the restart in onLoginSuccess have already been
        // issued.
        LogUtil.log("CATGC_login", "获取失败");
    }


    /*******
     * 账号删除部分
     ***********/

    @Override
    public void onDelete(View view, int position) {
        // The popup is dismissed and dropped before the dialog appears, and showAccountPopup
        // builds a new one next time.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
            accountPopup = null;
        }

        // position indexes accountList, the list showAccountPopup reloaded for the adapter, so it
        // names the row that was tapped. The confirm listener gets the same position, and cancel
        // gets a listener built from this activity.
        pendingDeleteAccount = accountList.get(position).getAccountName();
        String msg = "你确定删除帐号" + pendingDeleteAccount + "?";
        new AlertDialog(this).builder().setTitle("删除帐号").setMsg(msg).setPositiveButton("确定", new AccountItemClickListener(this, position)).setNegativeButton("取消", new EmptyClickListener(this)).show();
    }


}
