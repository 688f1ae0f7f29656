/*
 * Login screen that takes a user name and password and, depending on the app type, signs in
 * directly or through a ticket step first. For the jw type a LoginTask starts and reports to
 * onLoginSuccess or onLoginError2. For the mh type a TicketTask reports to onSuccess or onError,
 * and onSuccess then starts a LoginTask with the signed password. On success the user row is
 * rewritten in the local database, the login key gets the account appended, and the app center
 * page replaces this one. Text watchers show or hide the clear buttons.
 */
package com.belsario.business.jw.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.jw.appcenter.view.JwAppCenterPage;
import com.belsario.business.jw.login.callback.LoginCallback;
import com.belsario.business.jw.login.task.LoginTask;
import com.belsario.business.mh.login.callback.TicketListener;
import com.belsario.business.mh.login.task.TicketTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.localdb.DbManager;

/**
 * 登录页面
 *
 */
public class JwLoginPage extends AppBaseActivity implements TextWatcher, View.OnClickListener, LoginCallback, TicketListener {
	private Context context = null;
	private Button loginButton = null;
	private EditText userNameEdit = null;
	private EditText passwordEdit = null;
	private ImageButton userNameDeleteButton = null;
	private ImageButton passwordDeleteButton = null;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.jw_page_login);
		initViews();
	}

	/**
	 * The watchers are attached before the delete buttons are assigned, which is why
	 * afterTextChanged checks for null.
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		loginButton = (Button) findViewById(ResourceIds.Id.btn_login);
		userNameEdit = (EditText) findViewById(ResourceIds.Id.et_jw_login_user_name);
		passwordEdit = (EditText) findViewById(ResourceIds.Id.et_jw_login_user_password);
		loginButton.setOnClickListener(this);
		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		userNameDeleteButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_jw_login_user_name_delete);
		passwordDeleteButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_jw_login_user_password_delete);
		userNameDeleteButton.setOnClickListener(this);
		passwordDeleteButton.setOnClickListener(this);
		// Both fields are filled in only when the singleton holds a non-empty account.
		if (!UserInfo.getInstance(this).getAccount().equals("")) {
			userNameEdit.setText(UserInfo.getInstance(this).getUserName());
			passwordEdit.setText(UserInfo.getInstance(this).getPassword());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.imbtn_jw_login_user_name_delete) {
			userNameEdit.setText("");
			userNameEdit.requestFocus();
		}
		if (v.getId() == ResourceIds.Id.imbtn_jw_login_user_password_delete) {
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		}

		if (v.getId() == ResourceIds.Id.btn_login) {
			imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
			// 判断网络是否连接
			if (isNet(this)) {
				// 判断用户名和密码是否为空
				if (!userNameEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")) {
					progressDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
					progressDialog.show();
					// Stored users are cleared before the request starts, so a failed attempt
					// leaves no user row. The name is trimmed but the password is taken as typed.
					DbManager.getInstance(this).clearUsers();
					UserInfo.getInstance(context).setUserName(userNameEdit.getText().toString().trim());
					UserInfo.getInstance(context).setPassword(passwordEdit.getText().toString());
					// 根据应用类型选择登录方式
					String flag = AppUtil.getAppType(this);
					// The two checks are independent; an app type that is neither mh nor jw starts
					// no task.
					if ("mh".equals(flag)) {
						new TicketTask(this, userNameEdit.getText().toString().trim(), passwordEdit.getText().toString(),
								this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService");
					}
					if ("jw".equals(flag)) {
						new LoginTask(userNameEdit.getText().toString().trim(), passwordEdit.getText().toString(), this,
								"Y", AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/jw/EducationalPortXMLService");
					}
				} else {
					contextUtil.showToast(this, getString(ResourceIds.StringIds.str_et_login_nousername_hint));
				}
			} else {
				contextUtil.showToast(this, getResources().getString(ResourceIds.StringIds.msg_network_err));
			}
		}
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) throws Exception {
		// The user row is rebuilt from the entered name and password plus the profile fields
		// filled by LoginXmlParser, with the role read from the singleton and jw in the last
		// column.
		progressDialog.dismiss();
		String userName = UserInfo.getInstance(context).getUserName();
		String password = UserInfo.getInstance(context).getPassword();
		String role = UserInfo.getInstance(this).getRole();
		LogUtil.log("JwLoginPage", " jwLoginSucces role = " + role);
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).saveUser(userName, userName, "", password, "", userInfo.getMobile(),
				userInfo.getPhone(), userInfo.getSchool(), userInfo.getPhotoUrl(), userInfo.getNation(),
				userInfo.getGrade(), userInfo.getMajor(), role, "jw");
		// The saved login key is the current key from AppUtil with the account appended.
		String loginkey = AppUtil.getLoginKey(this);
		loginkey += UserInfo.getInstance(this).getAccount();
		AppUtil.saveLoginKey(loginkey);
		Intent intent = new Intent(this, JwAppCenterPage.class);
		startActivity(intent);
		LogUtil.log("loginSucces", "goto AppCenterPage");
		// Finishing takes the login page off the back stack once the app center has started.
		this.finish();

	}

	@Override
	public void onLoginError2(String errorMsg) {
		progressDialog.dismiss();
		// A failed login also clears users, which removes any row saved by the ticket step; only
		// the fixed error text is shown, not errorMsg.
		DbManager.getInstance(this).clearUsers();
		String errorText = getString(ResourceIds.StringIds.msg_login_error_text);
		contextUtil.showToast(this, errorText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Returns early while initViews has not yet assigned all four views.
		if (null == userNameEdit || null == passwordEdit || null == userNameDeleteButton
				|| null == passwordDeleteButton) {
			return;
		}
		// Worked case: with name a and an empty password, both buttons become visible here, then
		// the password check below hides the password button, so each button ends up following its
		// own field.
		if (userNameEdit.getText().toString() != null && !"".equals(userNameEdit.getText().toString().trim())) {
			userNameDeleteButton.setVisibility(View.VISIBLE);
			passwordDeleteButton.setVisibility(View.VISIBLE);
		} else {
			userNameDeleteButton.setVisibility(View.GONE);
			passwordDeleteButton.setVisibility(View.GONE);
		}

		if (passwordEdit.getText().toString() != null && !"".equals(passwordEdit.getText().toString().trim())) {
			passwordDeleteButton.setVisibility(View.VISIBLE);
		} else {
			passwordDeleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(Object obj) throws Exception {
		// The ticket step succeeded: a row with name, real name and password is saved and the
		// login key extended before the jw login runs.
		String userName = UserInfo.getInstance(this).getUserName();
		String password = UserInfo.getInstance(this).getPassword();
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).saveUser(userName, userName, UserInfo.getInstance().getRealName(), password, "", "",
				"", "", "", "", "", "", "", "jw");
		String loginkey = AppUtil.getLoginKey(this);
		loginkey += UserInfo.getInstance(this).getAccount();
		AppUtil.saveLoginKey(loginkey);
		// Second-stage login: the password goes through signRequest and jsCheck is N; LoginTask
		// then signs the user name and this value again for strKey.
		new LoginTask(userNameEdit.getText().toString().trim(),
				UserInfo.getInstance(this).signRequest(passwordEdit.getText().toString()), this, "N",
				AppUtil.getBaseUrl(JwLoginPage.this) + "/zftal-mobile/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onError(String message) {

		// Ticket failures end up here; a null or empty message falls back to the generic login
		// error text.
		progressDialog.dismiss();
		String errorText;
		if (null == message || "".equals(message)) {
			errorText = getString(ResourceIds.StringIds.msg_login_error_text);
		} else {
			errorText = message;
		}

		contextUtil.showToast(this, errorText);

	}
}
