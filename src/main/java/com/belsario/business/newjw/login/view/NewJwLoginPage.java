package com.belsario.business.newjw.login.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.callback.TicketListener;
import com.belsario.business.mh.login.task.TicketTask;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.callback.UserInfoCallback;
import com.belsario.business.newjw.login.connection.LoginConn;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;

/**
 * 新教务登录页面
 */
public class NewJwLoginPage extends AppBaseActivity implements View.OnClickListener, UserInfoCallback, TicketListener {
	private EditText userNameEdit = null;
	private EditText passwordEdit = null;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.jw_page_login);
		progressDialog = new ProgressDialog(this);
		userNameEdit = (EditText) findViewById(ResourceIds.Id.et_jw_login_user_name);
		passwordEdit = (EditText) findViewById(ResourceIds.Id.et_jw_login_user_password);
		((Button) findViewById(ResourceIds.Id.btn_login)).setOnClickListener(this);
		((ImageButton) findViewById(ResourceIds.Id.imbtn_jw_login_user_name_delete)).setOnClickListener(this);
		((ImageButton) findViewById(ResourceIds.Id.imbtn_jw_login_user_password_delete)).setOnClickListener(this);
		if (!UserInfo.getInstance(this).getAccount().equals("")) {
			userNameEdit.setText(UserInfo.getInstance(this).getUserName());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.imbtn_jw_login_user_name_delete) {
			userNameEdit.setText("");
		} else if (v.getId() == ResourceIds.Id.imbtn_jw_login_user_password_delete) {
			passwordEdit.setText("");
		} else if (v.getId() == ResourceIds.Id.btn_login) {
			String user = userNameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (!isNet(this)) {
				contextUtil.showToast(this, getString(ResourceIds.StringIds.msg_network_err));
			} else if (user.equals("") || password.equals("")) {
				contextUtil.showToast(this, getString(ResourceIds.StringIds.str_et_login_nousername_hint));
			} else {
				progressDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
				progressDialog.show();
				UserInfo.getInstance(this).setUserName(user);
				UserInfo.getInstance(this).setPassword(password);
				// 登录方式：门户(mh)统一认证或教务(jw)直接登录
				String loginType = getIntent().getStringExtra("LoginTypeName");
				if ("mh".equals(loginType)) {
					new TicketTask(this, user, password, this,
							AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService");
				} else {
					new LoginConn(user, password, this, "",
							AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/jw/EducationalPortXMLService");
				}
			}
		}
	}

	/** 教务登录成功：保存账号并进入应用中心 */
	@Override
	public void onUserInfo(UserInfo info) throws Exception {
		String user = info.getUserName();
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).saveUser(user, user, info.getRealName(), info.getPassword(), "",
				info.getMobile(), info.getPhone(), info.getSchool(), info.getPhotoUrl(), info.getNation(),
				info.getGrade(), info.getMajor(), info.getRole(), "jw");
		DbManager.getInstance(this).loadUsersToSingleton();
		UserInfo.getInstance(this).setLoggedIn(true);
		progressDialog.dismiss();
		startActivity(new Intent(this, NewJwAppCenterPage.class));
		finish();
	}

	@Override
	public void onFailure(String failure) {
		progressDialog.dismiss();
		contextUtil.showToast(this, failure == null || failure.equals("")
				? getString(ResourceIds.StringIds.msg_login_error_text) : failure);
	}

	/** 门户认证成功后登录教务 */
	@Override
	public void onSuccess(Object obj) throws Exception {
		new LoginConn(UserInfo.getInstance(this).getUserName(), UserInfo.getInstance(this).getPassword(), this, "",
				AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onError(String message) {
		onFailure(message);
	}
}
