/*
 * Portal login screen: it collects user name and password and submits them through NewLoginTask.
 * On success it stores the token and user record, notifies the LogicActivity kept in AppConfig's
 * dialogHelper, and routes according to the type extra the page was opened with. That type, read
 * once into loginType, drives both the success routing and what back navigation returns to the
 * caller; a pending push message held in PushMessageUtil takes precedence over the type-based
 * routing. User data passes through the UserInfo singleton: it is filled before the task is built
 * and read back in onLoginSuccess to be persisted through DbManager. Text watching only toggles
 * the clear buttons, and Umeng page tracking is paired across onResume and onPause.
 */
package com.belsario.business.mh.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.CodeConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.localdb.DbManager;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 移动门户登录界面
 */
public class MhLoginPage extends AppBaseActivity implements TextWatcher,
		OnClickListener, com.belsario.business.mh.login.callback.LoginCallback,
		NewMailCallback {
	/**
	 * Serves as the log tag and also as the Umeng page name.
	 */
	private final String tag = "MhLoginPage";
	/**
	 * Application context, used for the UserInfo writes made when a login starts.
	 */
	private Context context = null; // 上下文

	private Button loginButton = null; // 登录按钮
	private EditText userNameEdit = null; // 用户名
	private EditText passwordEdit = null; // 密码
	private ImageButton clearUserNameButton = null; // 清除用户名
	private ImageButton clearPasswordButton = null; // 清除密码
	private TextView findPasswordText = null; // 找回密码
	private TextView titleText = null; // 标题文本
	private ImageButton topBarLoginButton = null; // 顶部Login按钮
	private ProgressDialog progressDialog; // 进度条
	private InputMethodManager inputMethodManager; // 输入法管理

	/**
	 * Read from the type extra; the values handled below are AppcenterPage, MorePage, HomePage,
	 * TAG_HOMEPAGE and CommunityPage.
	 */
	private String loginType; // 区分登录来源
	/**
	 * Assigned only at the end of onLoginSuccess.
	 */
	private NewMailCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.mh_page_login);
		initView();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		// The application context is kept for singleton access, while the progress dialog below is
		// built with the activity itself.
		context = this.getApplicationContext();
		// 进度条提示信息
		progressDialog = new ProgressDialog(this);
		// 获得输入法管理
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleText = (TextView) findViewById(ResourceIds.Id.tv_commmon_top_bar_title);
		titleText.setText(this.getResources().getString(
				ResourceIds.StringIds.str_btn_Login));
		loginButton = (Button) findViewById(ResourceIds.Id.btn_login);
		topBarLoginButton = (ImageButton) findViewById(ResourceIds.Id.btn_mh_login_top_bar_login);
		topBarLoginButton.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(ResourceIds.Id.et_mh_login_user_name);
		passwordEdit = (EditText) findViewById(ResourceIds.Id.et_mh_login_user_password);
		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		clearUserNameButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_mh_login_user_name_delete);
		clearPasswordButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_mh_login_user_password_delete);
		clearUserNameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		findPasswordText = (TextView) findViewById(ResourceIds.Id.tv_pw_findback);
		findPasswordText.setOnClickListener(this);

		// 为按钮添加监听器
		loginButton.setOnClickListener(this);
		// 获取登录识别
		loginType = this.getIntent().getExtras().getString("type");
		// The launching intent must carry extras with key type. The name field is prefilled only
		// when a non-empty account is stored, and it uses the saved user name rather than the
		// account.
		if (!UserInfo.getInstance(this).getAccount().equals("")) {
			userNameEdit.setText(UserInfo.getInstance(this).getUserName());
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceIds.Id.tv_pw_findback) {
			// Opens password recovery and finishes this page without setting a result for the
			// caller.
			startActivity(new Intent(MhLoginPage.this, PassWordFindBackPage.class));
            overridePendingTransition(ResourceIds.AnimRes.push_left_in,ResourceIds.AnimRes.push_left_out);
			finish();
		}
		// 清除用户名
		if (view.getId() == ResourceIds.Id.imbtn_mh_login_user_name_delete) {
			userNameEdit.setText("");
			userNameEdit.requestFocus();
		}

		// 清除用户密码
		if (view.getId() == ResourceIds.Id.imbtn_mh_login_user_password_delete) {
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		}

		// 登录
		if (view.getId() == ResourceIds.Id.btn_login) {
			// The keyboard is hidden through each field's own window token before the input is
			// checked.
			inputMethodManager.hideSoftInputFromWindow(
					userNameEdit.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					passwordEdit.getWindowToken(), 0);
			// Both fields must be non-empty. The check uses untrimmed text, while the user name
			// sent and stored is trimmed and the password is kept exactly as typed.
			if (!userNameEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")) {
				progressDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
				progressDialog.show();
				// The sign is cleared and the credentials are written to the UserInfo singleton
				// before the task is built, because onLoginSuccess reads them back from there when
				// saving the user.
				UserInfo.getInstance(context).setSign("");
				UserInfo.getInstance(context).setUserName(userNameEdit.getText().toString().trim());
				UserInfo.getInstance(context).setPassword((passwordEdit.getText().toString()));
				// Results come back through onLoginSuccess or onError, since this activity is
				// passed as the callback.
				new NewLoginTask(this,userNameEdit.getText().toString().trim(), passwordEdit.getText().toString(),this,AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			} else {
				contextUtil.showToast(MhLoginPage.this, getString(ResourceIds.StringIds.str_et_login_nousername_hint));
			}
		}

		// 返回
		if (view.getId() == ResourceIds.Id.btn_mh_login_top_bar_login) {
			// The user counts as logged in if either check passes, and the caller is then answered
			// by type; HomePage also replies with an intent naming MorePage. A type not listed
			// leaves the page open. When the user is not logged in, result code 1 is returned and
			// the page closes.
			if (AppUtil.checkLogin(MhLoginPage.this)
					|| UserInfo.getInstance(MhLoginPage.this).isLoggedIn()) {
				if (loginType.equals("AppcenterPage")) {
					Intent intent = new Intent(MhLoginPage.this,
							N_Aty_AppCenter.class);
					this.setResult(RESULT_OK, intent);
					finish();
				} else if (loginType.equals("MorePage")) {
					Intent intent = new Intent(MhLoginPage.this,
							MorePage.class);
					this.setResult(RESULT_OK, intent);
					finish();
				}else if (loginType.equals("HomePage")) {
					Intent intent = new Intent(MhLoginPage.this,
							MorePage.class);
					this.setResult(RESULT_OK, intent);
					finish();
				}else if(loginType.equals("TAG_HOMEPAGE")){
					// Relies on a LogicActivity registered under key logic in AppConfig's
					// dialogHelper; the unread count is refreshed and the user key saved before
					// the home page is shown.
					LogicActivity parent = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
					parent.refreshUnreadCount();

					// The saved key is the user-key prefix followed by the account; for example,
					// prefix P and account 1001 give P1001.
					AppUtil.saveUserKey(AppUtil.getUserKeyPrefix(MhLoginPage.this)+UserInfo.getInstance(MhLoginPage.this).getAccount());
					parent.showHomePage();
					this.finish();
				}
			} else {
				setResult(1);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng统计
		MobclickAgent.onPageStart(tag);
		// onPageStart here and onPageEnd in onPause must stay paired for Umeng page statistics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng统计
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The watchers are attached before the clear buttons are looked up in initView, so this
		// guard covers any text change that arrives in between.
		if (userNameEdit != null && passwordEdit != null
				&& clearUserNameButton != null
				&& clearPasswordButton != null) {
			// User-name text decides both clear buttons, then the password check below overrides
			// the password button alone. For example, user name a with an empty password shows
			// only the user-name button, and an empty user name with password x shows only the
			// password button.
			if (userNameEdit.getText().toString() != null
					&& !"".equals(userNameEdit.getText().toString().trim())) {
				clearUserNameButton.setVisibility(View.VISIBLE);
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearUserNameButton.setVisibility(View.GONE);
				clearPasswordButton.setVisibility(View.GONE);
			}

			if (passwordEdit.getText().toString() != null
					&& !"".equals(passwordEdit.getText().toString().trim())) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoginSuccess(Object result,String token) throws Exception {
		LogUtil.log(tag, "newLoginSucces");
		// The token is stored first, in the same store that SharedPrefs.getToken reads.
		SharedPrefs.saveToken(getApplicationContext(), token);
		System.out.println("MhLoginPage app_token 存储完成");
		progressDialog.dismiss(); // 關閉進度條

			// The local user table is replaced by one record built from UserInfo, with five
			// positions filled by empty strings, and is then reloaded into the singleton.
			DbManager.getInstance(MhLoginPage.this).clearUsers();
			DbManager.getInstance(MhLoginPage.this).saveUser(
							UserInfo.getInstance().getAccount(),
							UserInfo.getInstance(MhLoginPage.this).getUserName(),
							UserInfo.getInstance().getRealName(),
							UserInfo.getInstance(MhLoginPage.this).getPassword(),
							UserInfo.getInstance(MhLoginPage.this).getDepartment(),
							UserInfo.getInstance(MhLoginPage.this).getMobile(),
							UserInfo.getInstance(MhLoginPage.this).getPhone(), "", "", "", "", "",
							UserInfo.getInstance(MhLoginPage.this).getRole(),
							UserInfo.getInstance(MhLoginPage.this).getToken());
			DbManager.getInstance(MhLoginPage.this).loadUsersToSingleton();
		// 成功返回登录状态
		LogicActivity parent = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
		parent.refreshUnreadCount();
		// 保存用户名信息为 友盟统计专用
		MobclickAgent.onProfileSignIn(UserInfo.getInstance(MhLoginPage.this).getAccount());
		AppUtil.saveUserKey(AppUtil.getUserKeyPrefix(MhLoginPage.this)+ UserInfo.getInstance(MhLoginPage.this).getAccount());
		//判断此处是不是推送消息页面跳转过来
		PushMessageUtil.getInstance(this);
		// An empty msgType means no push message is pending, so routing follows loginType;
		// otherwise the push target is opened instead.
		if("".equals(PushMessageUtil.msgType)){
				//应用中心跳转
				if (loginType.equals("AppcenterPage")) {
					setResult(RESULT_OK, new Intent(MhLoginPage.this,
							N_Aty_AppCenter.class));
	
				} else if (loginType.equals("MorePage")) {
					setResult(RESULT_OK, new Intent(MhLoginPage.this,
							MorePage.class));
	
				}else if (loginType.equals("HomePage")) {
					parent.showAppCenter();
				}else if(loginType.equals("CommunityPage")){//如果是校园圈未登录跳转过来 则进入校园圈
					Intent in = new Intent(MhLoginPage.this, WebModuleOaActivity.class);
					in.putExtra("StrName",
							CodeConstants.communityName);
					startActivity(in);
				}
			
		}else{
			PushMessageUtil.getInstance(this).openTargetActivity();
			
		}

		// The offline flag follows network availability, and a sync is started only when the
		// network is available.
		if (!contextUtil.isAvailable()) {
			AppUtil.setOfflineFlag(this, true);
			progressDialog.dismiss();
		}else{
			AppUtil.setOfflineFlag(this, false);
			AppUtil.startSync(this);
		}

		// Cleared after handling so that a later login does not reopen the same push target.
		PushMessageUtil.getInstance(this).msgType = "";
		// finish() only marks the activity to close, so the push registration below still runs,
		// with the account and the JPush registration ID both trimmed.
		finish();

		PushMessageUtil.getInstance(this).register(this.getApplicationContext(),
				UserInfo.getInstance(this).getAccount().trim() ,JPushInterface.getRegistrationID(this).trim(),null);
		System.out.println(JPushInterface.getRegistrationID(this.getApplicationContext()).trim()+"^^^MhLoginPage^^^^"+UserInfo.getInstance(MhLoginPage.this).getAccount().trim());
		callback=this;
	}


	@Override
	public void onError(String errMsg) {
		// Dismisses the progress dialog and shows the error message as a toast; the entered fields
		// are kept for another try.
		progressDialog.dismiss();
		contextUtil.showToast( MhLoginPage.this,errMsg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, so holding the key does not repeat the action; the
		// branches mirror the top-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (AppUtil.checkLogin(MhLoginPage.this)
					|| UserInfo.getInstance(MhLoginPage.this).isLoggedIn()) {
				if (loginType.equals("AppcenterPage")) {
					Intent intent = new Intent(MhLoginPage.this,
							N_Aty_AppCenter.class);
					this.setResult(RESULT_OK, intent);
					finish();
				} else if (loginType.equals("MorePage")) {
					Intent intent = new Intent(MhLoginPage.this,MorePage.class);
					this.setResult(RESULT_OK, intent);
					finish();
				}else if (loginType.equals("HomePage")) {
					Intent intent = new Intent(MhLoginPage.this,MorePage.class);
					this.setResult(RESULT_OK, intent);
					finish();
				}else if(loginType.equals("TAG_HOMEPAGE")){
					LogicActivity parent = (LogicActivity) AppConfig.getInstance().dialogHelper.get("logic");
					parent.refreshUnreadCount();

					AppUtil.saveUserKey(AppUtil.getUserKeyPrefix(MhLoginPage.this)+UserInfo.getInstance(MhLoginPage.this).getAccount());
					parent.showHomePage();
					this.finish();
				}
			} else {
				setResult(1);
				finish();
			}
		}
		// Returns false for every key, so the event is not reported as consumed.
		return false;
	}
}
