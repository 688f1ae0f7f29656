/*
 * First step of password recovery, where one field takes either a phone number or an email. An
 * all-digit input that passes the mobile check opens FindPasswordActivity with the number and
 * closes this page. An email input sends FindPwdByMailConn, and its result arrives in onBindError.
 * On code 204 that result opens EmailVerificationActivity with the stored account. The layout is
 * shared with phone binding, so initViews hides the phone parts and shows the email part.
 */
package com.belsario.business.mh.accountsafety.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.accountsafety.conn.FindPwdByMailConn;
import com.belsario.business.mh.accountsafety.view.custom.EmailAutoCompleteTextView;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

/**
 * 忘记密码第一步——输入原邮箱账号或者手机号页面
 * @property {ImageView} [backView] 返回按钮
 * @property {TextView} [titleView] 标题
 * @property {Button} [nextButton] 下一步按钮
 * @property {ImageView} [emailIcon] 邮箱图标
 * @property {RelativeLayout} [phoneBindLayout] 手机绑定父框架
 * @property {RelativeLayout} [emailBindLayout] 邮箱绑定父框架
 * @property {EmailAutoCompleteTextView} [emailInput] 邮箱或手机帐号
 */
public class ForgetPasswordActivity extends AppBaseActivity implements View.OnClickListener,BindCallback {

	/** 标题栏返回按键 */
	private ImageView backView;
	
	/** 等待提醒dialog */
	private CustomProgressDialog progressDialog;
	
	/** 标题 */
	private TextView titleView;
	
	/** 下一步按钮 */
	private Button nextButton;
	
	/** 邮箱图标 */
	private ImageView emailIcon;
	
	/** 手机绑定父框架 */
	private RelativeLayout phoneBindLayout;
	
	/** 邮箱绑定父框架 */
	private RelativeLayout emailBindLayout;
	
	/** 邮箱或手机帐号 */
	private EmailAutoCompleteTextView emailInput;
	
	/** 输入的账号 */
	private String account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_phone_binding);
		
		initViews();
	}
	
	/**
	 * 建立子组件部分
	 */
	private void initViews(){
		
		// 初始化等待提醒dialog
		progressDialog = new CustomProgressDialog(this, "正在加载中，请稍等...", ResourceIds.AnimRes.frame);
		progressDialog.setCanceledOnTouchOutside(false);
		
		backView = (ImageView)findViewById(ResourceIds.Id.account_back_iv);
		backView.setOnClickListener(this);
		
		titleView = (TextView)findViewById(ResourceIds.Id.account_title_tv);
		titleView.setText("找回密码");

		nextButton = (Button)findViewById(ResourceIds.Id.phone_bind_next);
		nextButton.setOnClickListener(this);
		
		emailIcon = (ImageView)findViewById(ResourceIds.Id.email_account_iv);
		// The email icon and the phone section of the shared layout are hidden, and the email
		// section is forced visible. This makes one input serve both account types.
		if (emailIcon.getVisibility() == View.VISIBLE) {
			emailIcon.setVisibility(View.GONE);
		}
		
		phoneBindLayout = (RelativeLayout)findViewById(ResourceIds.Id.phone_bind_ll);
		if (phoneBindLayout.getVisibility() == View.VISIBLE) {
			phoneBindLayout.setVisibility(View.GONE);
		}

		emailBindLayout = (RelativeLayout)findViewById(ResourceIds.Id.email_bind_ll);
		if (emailBindLayout.getVisibility() == View.GONE) {
			emailBindLayout.setVisibility(View.VISIBLE);
		}
		emailInput = (EmailAutoCompleteTextView)findViewById(ResourceIds.Id.email_account_et);
		emailInput.setHint("请输入手机号/邮箱");
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// 返回按钮
		if (id == ResourceIds.Id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			this.finish();
			
		// 下一步按钮
		}else if (id == ResourceIds.Id.phone_bind_next) {
			// The input is kept in a field because the 204 branch of onBindError reads it later.
			// It therefore holds the most recently submitted value.
			account = emailInput.getText().toString();
			
			// 验证邮箱或手机账号
			if (!AccountValidator.isEmpty(account)) {
				// Digits-only input is treated as a phone number, so a numeric non-mobile value
				// gets the phone-format toast. Any other input must pass isEmail.
				if (AccountValidator.isNumeric(account)) {
					
					if (AccountValidator.isMobileNumber(account)) {
						// The "phone" extra is the key FindPasswordActivity reads in onCreate.
						// Finishing here keeps step one off the back stack.
						Intent intent = new Intent(this, FindPasswordActivity.class);
						intent.putExtra("phone", account);
						startActivity(intent);
						this.finish();
						
					}else {
						Toast.makeText(this, "手机格式不正确！", Toast.LENGTH_SHORT).show();
					}
				}else if (AccountValidator.isEmail(account)) {
					// The dialog is shown first so that either onBindError overload can dismiss
					// it.
					progressDialog.show();
					requestEmailCode(account);
				}else {
					Toast.makeText(this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
				}
				
			}else {
				Toast.makeText(this, "手机号或邮箱不能为空！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 请求发送邮箱验证码
	 * 
	 * @param fromEmail
	 */
	private void requestEmailCode(String fromEmail){
		// The target is the same service path used by the phone flow, with the stored token. The
		// outcome comes back through the BindCallback methods.
		new FindPwdByMailConn(fromEmail, this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * 发送邮箱验证码的结果，204 表示成功
	 */
	@Override
	public void onBindError(String errorCode, String errorMessage) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (errorCode.equals("201")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("202")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("203")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("204")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, EmailVerificationActivity.class);
			intent.putExtra("come", "forgetPassword");
			intent.putExtra("emailAccount", account);
			startActivity(intent);
			this.finish();
			
		}else if (errorCode.equals("205")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("206")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 发送邮箱验证码失败
	 */
	@Override
	public void onBindError(String errorMessage) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The given message is ignored, and a fixed failure text is shown instead.
		Toast.makeText(this, "发送邮箱失败！", Toast.LENGTH_LONG).show();
	}
}
