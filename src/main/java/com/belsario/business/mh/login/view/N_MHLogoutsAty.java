/*
 * Re-login screen for the account already held in UserInfo: it shows the account name and a
 * network avatar, asks only for the password, and runs NewLoginTask with this activity as
 * callback. onLoginSuccess then saves the token, replaces the local user table with the current
 * UserInfo, refreshes the unread count on the activity stored under "logic", sets up analytics,
 * the log file and push registration, starts TokenCheckTask and returns to LogicActivity. Failures
 * arrive through onError, avatar results through onAvatarUrl and onAvatarFail, and the token check
 * result through onTokenReceived or onTokenFailed.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.business.mh.myportal.support.AvatarTask;
import com.belsario.business.mh.myportal.support.callback.AvatarCallback;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.BitmapCache;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.CircleNetworkImage;
import com.belsario.localdb.DbManager;
import com.belsario.tokenerr.a.TokenCallback;
import com.belsario.tokenerr.a.TokenCheckTask;

/**
 * 当前账号输入密码重新登录的页面
 * 
 * @ClassName N_MHLogoutsAty
 * 
 */
public class N_MHLogoutsAty extends AppBaseActivity implements TextWatcher,
		View.OnClickListener, LoginCallback, AvatarCallback, TokenCallback {

	/**
	 * Used only to hide the soft keyboard before a login attempt.
	 */
	private InputMethodManager imm;

	private int screenWidth;

	private CircleNetworkImage avatarView;
	private ImageButton clearButton;
	private TextView userNameView;
	private EditText passwordEdit;

	private ProgressDialog progressDialog;
	private NewMailCallback loginCallback;
	private RequestQueue requestQueue;
	private BitmapCache imageCache;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nlogout);
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		requestQueue = RequestQueueHolder.getRequestQueue(this);
		imageCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(
				requestQueue, imageCache);

		avatarView = (CircleNetworkImage) findViewById(R.id.ivnl_ic);
		ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
		// The avatar is a square 19% of the screen width, truncated to int: a 1080-pixel-wide
		// screen gives 205 by 205.
		layoutParams.width = (int) (screenWidth * 0.19);
		layoutParams.height = (int) (screenWidth * 0.19);
		avatarView.setLayoutParams(layoutParams);

		userNameView = (TextView) findViewById(R.id.tvnl_user);
		userNameView.setText(UserInfo.getInstance(this).getAccount());

		clearButton = (ImageButton) findViewById(R.id.ibnl_del);
		clearButton.setOnClickListener(this);

		passwordEdit = (EditText) findViewById(R.id.etnl_password);
		// The activity is its own TextWatcher, so onTextChanged toggles clearButton as the
		// password changes.
		passwordEdit.addTextChangedListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.str_et_logining));

		fetchUserInfo();

	}

	private void fetchUserInfo() {
		// The task object is not kept; this activity is passed in together with the saved token,
		// and the result returns through onAvatarUrl or onAvatarFail.
		new AvatarTask(this,
				UserInfo.getInstance(this).getAccount(), this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 记不住密码
	 * 
	 * @param v
	 */
	public void gotoSignInProAty(View v) {
		Intent i = new Intent(this, N_MHLoginProblemAty.class);
		startActivity(i);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		;
	}

	/**
	 * 验证登录权限
	 * 
	 * @param v
	 */
	public void fuc_login(View v) {
		boolean bt = imm.isActive();
		// 收起软键盘
		if (bt) {
			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		}
		// Only an exactly empty password is rejected; a password of spaces passes on to the login
		// task.
		if (passwordEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		} else {
			// 增加 实体保存sing
			UserInfo.getInstance(this).setSign("");
			UserInfo.getInstance(this).setPassword(passwordEdit.getText().toString());
			new NewLoginTask(this, UserInfo.getInstance(this).getAccount(), passwordEdit.getText().toString(), this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			// The dialog stays up until onLoginSuccess or onError dismisses it.
			progressDialog.show();
		}
	}

	/**
	 * 取消登录
	 * 
	 * @param v
	 */
	public void onCancleClick(View v) {
		backView();
	}

	/**
	 * 切换账号
	 * 
	 * @param v
	 */
	public void changeAccount(View v) {
		Intent it = new Intent(this, N_MHLoginAty.class);
		it.putExtra("type","TAG_Login");
		startActivity(it);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onAvatarUrl(String url) {
		avatarView.setImageUrl(url, imageLoader);
	}

	@Override
	public void onAvatarFail(String message) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibnl_del) {
			passwordEdit.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else if (clearButton.getVisibility() == View.GONE) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onLoginSuccess(Object obj, String token) throws Exception {
		progressDialog.dismiss();

		// The token is saved first because TokenCheckTask below reads it back with
		// SharedPrefs.getToken.
		SharedPrefs.saveToken(getApplicationContext(), token);
		//app_token 存储完成
		System.out.println("MhLoginPage app_token 存储完成");
		// Clearing before saving leaves the just-logged-in account as the only stored user; the
		// five empty strings fill fields this screen has no values for.
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).saveUser(UserInfo.getInstance().getAccount(),
				UserInfo.getInstance(this).getUserName(),
				UserInfo.getInstance().getRealName(),
				UserInfo.getInstance(this).getPassword(),
				UserInfo.getInstance(this).getDepartment(),
				UserInfo.getInstance(this).getMobile(),
				UserInfo.getInstance(this).getPhone(), "", "", "", "", "",
				UserInfo.getInstance(this).getRole(),
				UserInfo.getInstance(this).getToken());
		// The reload follows the save so it picks up the row just written; the next call needs a
		// LogicActivity stored under "logic" in dialogHelper, otherwise the cast or the call
		// fails.
		DbManager.getInstance(this).loadUsersToSingleton();
		((LogicActivity) AppConfig.getInstance().dialogHelper.get("logic"))
				.refreshUnreadCount();
		// Umeng analytics records the sign-in under the account name.
		com.umeng.analytics.MobclickAgent.onProfileSignIn(UserInfo.getInstance(
				this).getAccount());

		// 设置app的logExceptionFile
		AppUtil.setLogExceptionFile(
				(AppUtil.getLogPath(this) + UserInfo.getInstance(this)
						.getAccount())
						);

		// The util is initialised before msgType is reset and the device is registered; the
		// account and the JPush registration id are both trimmed first.
		PushMessageUtil.getInstance(this);
		PushMessageUtil.msgType = "";
		PushMessageUtil.register(getApplicationContext(), UserInfo
				.getInstance(this).getAccount().trim(),
				JPushInterface.getRegistrationID(this).trim(), null);
		System.out.println(JPushInterface.getRegistrationID(
				getApplicationContext()).trim()
				+ "^^^MhLoginPage^^^^"
				+ UserInfo.getInstance(this).getAccount().trim());
		loginCallback = this;
		// Runs with the password kept in UserInfo and the token saved above; its result comes back
		// through onTokenReceived or onTokenFailed.
		new TokenCheckTask(this,this, UserInfo.getInstance(this).getAccount(), UserInfo.getInstance(this).getPassword(), AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));

		// 回到首页
		Intent intent = new Intent(this, LogicActivity.class);
		// CLEAR_TOP removes every activity above an existing LogicActivity in the task, including
		// this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("appType", "mh");
		intent.putExtra("fromPage", "N_MHLogoutsAty");// 指定从哪个页面跳过来的标识
		intent.putExtra("account", "");
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	public void onError(String error) {
		// Any login failure closes the progress dialog and shows the error text as given.
		progressDialog.dismiss();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		// backView runs and then super.onKeyDown still handles the key, so the default back action
		// also happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			backView();

		}
		return super.onKeyDown(keyCode, event);

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsario.tokenerr.a.TokenCallback#onTgcSuccess(java.lang.String)
	 */
	@Override
	public void onTokenReceived(String tgc) {
		// The received value is stored through SharedPrefs under the names "catgc" and "tgc".
		SharedPrefs.saveString(getApplicationContext(), "catgc", "tgc", tgc);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsario.tokenerr.a.TokenCallback#onTgcFailure()
	 */
	@Override
	public void onTokenFailed() {
		// A failed check is only logged; nothing done in onLoginSuccess is rolled back.
		LogUtil.log("CATGC_logout", "获取失败");
	}

}
