/*
 * Second step of password recovery, where the user enters the SMS code and a new password for the
 * phone number passed in as the "phone" extra. The confirm button checks the phone, code and
 * password in turn, then sends them through RetakePwdConn. The result comes back in
 * onBindError(code, message), where 204 opens the success dialog. The resend link asks SmsCodeTask
 * for a new code, and its result arrives in onHint; code "001" starts a 60-second countdown that
 * blocks the link. The wait dialog is shown before each request, and every callback closes it.
 */
package com.belsario.business.mh.accountsafety.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.accountsafety.conn.RetakePwdConn;
import com.belsario.business.mh.login.callback.HintListener;
import com.belsario.business.mh.login.task.SmsCodeTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

/**
 * 忘记密码第二步——填写验证码页面
 */
public class FindPasswordActivity extends AppBaseActivity implements View.OnClickListener,BindCallback,HintListener {
	
	/** 标题栏返回按键 imageview */
	private ImageView accountBackIv;
	
	/** 标题 textview */
	private TextView accountTitleTv;
	
	/** 确认 button */
	private Button bindSure;
	
	/** 忘记密码父框架 relativelayout */
	private RelativeLayout forgetPasswordLl;
	
	/** 输入短信验证码 edittext */
	private EditText accountCodeEt;
	
	/** 倒计时重发计时器 */
	private ResendCountDownTimer timer;
	
	/** 倒计时 */
	private TextView resendTextView;
	
	/** 显示或隐藏新密码 imageview */
	private ImageView showPasswordIv;
	
	/** 输入新密码 edittext */
	private EditText newPasswordEt;
	
	/** 接受上个界面传递过来的手机号 */
	private String phone;
	
	/** 新密码显示状态标志，0 或 1 */
	private int flag = 0;
	
	/** 等待提示 */
	private CustomProgressDialog waitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_message_authentication);
		
		Intent loginIntent = getIntent();
		// The phone may be null if the extra is missing. Both request paths check it with isEmpty
		// first and send the user back to step one instead.
		phone = loginIntent.getStringExtra("phone");
		
		initViews();
	}
	
	/**
	 * 初始化
	 */
	private void initViews(){
		// 等待提示 dialog
		waitDialog = new CustomProgressDialog(this, "正在加载中，请稍等...", ResourceIds.AnimRes.frame);
		// Taps outside the dialog do not close it, so it stays up until one of the callbacks
		// dismisses it.
		waitDialog.setCanceledOnTouchOutside(false);
		
		accountBackIv = (ImageView)findViewById(ResourceIds.Id.account_back_iv);
		accountBackIv.setOnClickListener(this);
		
		accountTitleTv = (TextView)findViewById(ResourceIds.Id.account_title_tv);
		accountTitleTv.setText("找回密码");
		

		bindSure = (Button)findViewById(ResourceIds.Id.phone_bind_sure);
		bindSure.setText("修改密码");
		bindSure.setOnClickListener(this);
		
		forgetPasswordLl = (RelativeLayout)findViewById(ResourceIds.Id.forget_password_ll);
		// The layout is shared with MessageAuthenticationActivity, and this section is shown only
		// here so the new-password field appears.
		if (forgetPasswordLl.getVisibility() == View.GONE) {
			forgetPasswordLl.setVisibility(View.VISIBLE);
		}
		
		// The timer runs for 60000 ms in 1000 ms steps, which gives about sixty updates of
		// resendTextView. It is built here but only started by onHint on code "001".
		timer = new ResendCountDownTimer(60000, 1000);
		
		resendTextView = (TextView)findViewById(ResourceIds.Id.second_hint_tv);
		resendTextView.setText(ResourceIds.StringIds.message_auth_hint);
		resendTextView.setOnClickListener(this);
		// 显示或隐藏新密码 imageview
		showPasswordIv = (ImageView)findViewById(ResourceIds.Id.show_password_iv);
		showPasswordIv.setOnClickListener(this);
		
		newPasswordEt = (EditText)findViewById(ResourceIds.Id.new_password_et);
		accountCodeEt = (EditText)findViewById(ResourceIds.Id.message_auth_et);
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
			
		// 修改密码按钮
		}else if (id == ResourceIds.Id.phone_bind_sure) {
			
			// The checks run in order: phone, then code, then new password. The first one that
			// fails shows a toast and nothing is sent.
			String code = accountCodeEt.getText().toString();
			String newPassword = newPasswordEt.getText().toString();
			
			// 检验手机号
			if (!AccountValidator.isEmpty(phone)) {
				if (AccountValidator.isMobileNumber(phone)) {
					
					// 检验验证码
					if (!AccountValidator.isEmpty(code)) {
						// 检验新密码
						if (!AccountValidator.isEmpty(newPassword)) {
							// 请求修改密码
							waitDialog.show();
							// The dialog must be showing before the request, because the result
							// callbacks are what dismiss it.
							requestChangePassword(phone, code, newPassword);
						}else {
							Toast.makeText(this, "没有输入新密码！", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(this, "没有输入验证码！", Toast.LENGTH_LONG).show();
					}
					
					
				}else {
					Toast.makeText(this, "手机格式不正确,请重新输入", Toast.LENGTH_LONG).show();
					// The phone came from step one, so a bad number reopens that page where it can
					// be typed again.
					showActivity(this, ForgetPasswordActivity.class);
				}
				
			}else {
				Toast.makeText(this, "手机号为空,请重新输入", Toast.LENGTH_LONG).show();
				showActivity(this, ForgetPasswordActivity.class);
			}
			
		// 重新获取验证码
		}else if (id == ResourceIds.Id.second_hint_tv) {
			
			// 检验手机号
			if (!AccountValidator.isEmpty(phone)) {
				if (AccountValidator.isMobileNumber(phone)) {
					// 请求验证码
					waitDialog.show();
					requestVerifyCode(phone);
				}else {
					Toast.makeText(this, "手机格式不正确,请重新输入", Toast.LENGTH_LONG).show();
					showActivity(this, ForgetPasswordActivity.class);
				}
				
			}else {
				Toast.makeText(this, "手机号为空,请重新输入", Toast.LENGTH_LONG).show();
				showActivity(this, ForgetPasswordActivity.class);
			}
			
		// 显示或隐藏新密码
		}else if (id == ResourceIds.Id.show_password_iv) {
			// The flag alternates: at 0 the text is masked with dots and the flag becomes 1; at 1
			// the text is shown plainly and the flag becomes 0. So the first tap masks the
			// password.
			if (flag == 0) {
				newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				flag = 1;
			}else if (flag == 1) {
				newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				flag = 0;
			}
			// This puts the cursor back at the end of the text after the transformation has
			// changed.
			CharSequence text = newPasswordEt.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable)text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}
	
	/**
	 * 重新获取验证码
	 * 
	 * @param phone
	 */
	private void requestVerifyCode(String phone){
		// The request URL is the server URL plus the service path, and the token comes from
		// SharedPrefs. The task object is not kept, so any outcome must come back through onHint
		// or onHintError.
		new SmsCodeTask(this, phone, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * 修改用户密码
	 * 
	 * @param phone
	 * @param yzmCode
	 * @param password
	 */
	private void requestChangePassword(String phone,String yzmCode,String password){
		// Code and password are sent as typed, with no length or format check beyond being
		// non-empty. The outcome is delivered to the two onBindError overloads.
		new RetakePwdConn(phone, yzmCode, password, this, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * 修改密码成功的对话框
	 */
	private void showSuccessDialog() {
		// 创建对话框
		AlertDialog dialog = new AlertDialog.Builder(this, 3).create();
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its window is sized and given the custom layout. The views
		// below are looked up in that layout, so they must come after setContentView.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
		window.setContentView(ResourceIds.Layout.success_dialog_view);
		
		// 中间的提示title
		TextView phoneTitle = (TextView)(window.findViewById(ResourceIds.Id.phone_title));
		// The shared success layout is reused, and the phone line is hidden because this flow has
		// no phone to display.
		phoneTitle.setText("恭喜！您已成功修改密码!");
		
		// 手机号提示
		TextView phoneTv = (TextView)(window.findViewById(ResourceIds.Id.phone_tv));
		if (phoneTv.getVisibility() == View.VISIBLE) {
			phoneTv.setVisibility(View.GONE);
		}
		
		// 完成按钮
		Button bindOk = (Button)window.findViewById(ResourceIds.Id.dialog_fourth_bt);
		
		// 允许对话框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// This clears the flag that would keep the soft keyboard from interacting with the dialog,
		// and asks for the keyboard to be visible.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// 完成button的点击事件
		bindOk.setOnClickListener(new SuccessDialogClickListener(this, dialog));
	}

	/**
	 * 发送验证码提示
	 */
	@Override
	public void onHint(String hintCode, String hintMessage) {
		// The same dismiss appears in every callback, because each request shows the dialog first.
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		
		// Only "001" starts the countdown. The other listed codes just toast the server message,
		// and an unlisted code only closes the dialog.
		if (hintCode.equals("001")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
			// 启动计时
			timer.start();
		}else if (hintCode.equals("002")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("101")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("102")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("103")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("201")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("202")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("203")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("204")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}else if (hintCode.equals("205")) {
			Toast.makeText(this, hintMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 发送验证码失败
	 */
	@Override
	public void onHintError(String hint) {
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		Toast.makeText(this, "获取验证码失败！", Toast.LENGTH_LONG).show();
	}

	/**
	 * 修改密码结果，204 表示成功
	 */
	@Override
	public void onBindError(String errorCode, String errorMessage) {
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		
		// "204" is the one code that opens the success dialog. The other listed codes toast the
		// message, and an unlisted code shows nothing.
		if (errorCode.equals("101")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("102")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("201")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("202")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("204")) {
			showSuccessDialog();
		}else if (errorCode.equals("205")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}else if (errorCode.equals("206")) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 修改密码失败
	 */
	@Override
	public void onBindError(String errorMessage) {
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// The message is shown exactly as the connection supplied it.
		Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
	}

	/**
	 * 倒计时重发按钮内部类
	 */
	class ResendCountDownTimer extends CountDownTimer {

		/**
		 * 构造方法
		 * @param mSec 总时长（毫秒）
		 * @param unit 计时间隔（毫秒）
		 */
		public ResendCountDownTimer(long mSec, long unit) {
			super(mSec, unit);
		}

		/**
		 * 计时功能
		 */
		@Override
		public void onTick(long l) {
			// Each tick keeps the link unclickable and shows the remaining whole seconds; for
			// example, l = 45000 gives "45秒后可重新发送".
			resendTextView.setClickable(false);
			resendTextView.setText(""+(l/1000)+"秒后可重新发送");
		}

		/**
		 * 响应结束后的功能
		 */
		@Override
		public void onFinish() {
			// When the countdown ends, the link text is restored and it can be tapped again.
			resendTextView.setText("重新获取验证码");
			resendTextView.setClickable(true);
		}

	}
}
