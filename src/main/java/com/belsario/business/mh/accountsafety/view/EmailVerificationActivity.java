/*
 * Shown after a verification email has been sent, for either email binding or password recovery,
 * with the address passed in the "emailAccount" extra. The "come" extra only picks the title and
 * hint text. Back closes the screen, while the login and close buttons both open the login screen
 * and finish this one. Resend validates the address, shows the progress dialog and calls
 * FindPwdByMailConn in both modes; the BindCallback methods dismiss the dialog and toast the
 * outcome.
 */
package com.belsario.business.mh.accountsafety.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.accountsafety.conn.FindPwdByMailConn;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

public class EmailVerificationActivity extends AppBaseActivity implements
		View.OnClickListener, BindCallback {
	private ImageView backImage;
	private TextView titleText;
	private ImageView deleteImage;
	private TextView emailText;
	private TextView titleHint;
	private Button loginButton;
	/**
	 * Either "EmailBind" or "forgetPassword"; any other value leaves the title and hint as the
	 * layout sets them.
	 */
	private String comeFrom;
	private String emailAccount;
	private Button sendAgainButton;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_verification);

		// The extras are read first because initViews picks its texts from them.
		readIntentExtras();
		initViews();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		comeFrom = intent.getStringExtra("come");
		emailAccount = intent.getStringExtra("emailAccount");
	}

	private void initViews() {
		progressDialog = new CustomProgressDialog(this, "正在加载中，请稍等...",
				R.anim.frame);
		progressDialog.setCanceledOnTouchOutside(false);
		backImage = (ImageView) findViewById(R.id.account_back_iv);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.account_title_tv);
		deleteImage = (ImageView) findViewById(R.id.account_delete_iv);
		deleteImage.setOnClickListener(this);

		emailText = (TextView) findViewById(R.id.email_ver_tv);
		titleHint = (TextView) findViewById(R.id.email_ver_title);
		if (comeFrom != null) {
			if (comeFrom.equals("EmailBind")) {
				titleText.setText("绑定邮箱");
				titleHint.setText(R.string.login_eamil_hint);
			} else if (comeFrom.equals("forgetPassword")) {

				titleText.setText("找回密码");
				titleHint.setText(R.string.forget_password_hint);
			}
		}
		// A null address leaves the layout's text in place.
		if (emailAccount != null) {
			emailText.setText(emailAccount);
		}
		loginButton = (Button) findViewById(R.id.login_eamil_bt);
		loginButton.setOnClickListener(this);
		sendAgainButton = (Button) findViewById(R.id.again_send_bt);
		sendAgainButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			finish();

		} else if (id == R.id.login_eamil_bt) { // 跳转到登陆页面
			// Login and close (account_delete_iv) do the same thing: they open the login screen
			// and finish this one, so going back does not return here.
			showActivity(EmailVerificationActivity.this, N_MHLoginAty.class);
			finish();

		} else if (id == R.id.again_send_bt) {
			// Checks run in order: the address is non-empty, then well formed. Either failure
			// shows a toast and sends nothing, and the progress dialog is shown only once both
			// pass.
			if (!AccountValidator.isEmpty(emailAccount)) {
				if (AccountValidator.isEmail(emailAccount)) {
					progressDialog.show();
					sendVerificationEmail(emailAccount);
				} else {
					Toast.makeText(this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT).show();
			}

		} else if (id == R.id.account_delete_iv) {
			showActivity(EmailVerificationActivity.this, N_MHLoginAty.class);
			finish();
		}
	}

	/**
	 * 发送邮箱验证.
	 */
	private void sendVerificationEmail(String email) {
		// Uses the password-recovery request even when the screen was opened for binding. The
		// outcome is handled by the BindCallback methods below, which this activity implements.
		new FindPwdByMailConn(email, this, this, AppUtil.getBaseUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void onBindError(String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(this, "发送邮箱失败！", 1).show();
	}

	@Override
	public void onBindError(String state, String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (state.equals("201")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("202")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("203")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("204")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("205")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("206")) {
			Toast.makeText(this, msg, 1).show();
		}
	}
}
