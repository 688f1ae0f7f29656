/*
 * Removes the phone binding from the account. It reuses the binding layout but hides the
 * number-entry row and shows the currently bound number from the launching intent, so every
 * request uses that stored number. The send-code text requests a cancellation code for it, and the
 * next button sends it with the typed code. The replies arrive through the ICancelBindPhoneConn
 * and IPhoneCancelBindingsYzmConn methods this activity implements. A code reply of "001" starts
 * the 60-second resend countdown, and an unbind reply of "201" opens a success dialog that shows
 * the removed number.
 */
package com.belsario.business.mh.accountsafety.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.more.protocol.CancelBindPhoneConn;
import com.belsario.business.mh.more.protocol.ICancelBindPhoneConn;
import com.belsario.business.mh.more.protocol.IPhoneCancelBindingsYzmConn;
import com.belsario.business.mh.more.protocol.PhoneCancelBindingsYzmConn;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

/**
 * @function 取消绑定手机号
 */
public class UnbindPhoneActivity extends AppBaseActivity implements
		View.OnClickListener, ICancelBindPhoneConn, IPhoneCancelBindingsYzmConn {

	/* 布局控件引用 */
	private ImageView backIcon;//普通界面返回
	private TextView titleText;//标题
	/**
	 * Shows the stored number in the bound-account row; nothing on this screen edits it.
	 */
	private TextView phoneText;
	private Button nextButton;

	private LinearLayout accountLayout;
	private RelativeLayout authLayout;
	/**
	 * The number-entry row, hidden here because unbinding uses only the stored number.
	 */
	private RelativeLayout bindLayout;
	/**
	 * Taken from the intent's "phone" extra; null when that extra is absent. Both requests and the
	 * success dialog read it.
	 */
	private String oldPhone;

	/* 获取验证码 */
	// 发送验证码 “相同”为获取验证码按钮
	private TextView sendCodeText;
	private ResendCodeTimer resendTimer;

	private EditText codeInput;

	/* 加载中 */
	private CustomProgressDialog loadingDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_binding);
		// Must be set before initViews, which displays it and falls back to N_UserAndSafeActivity
		// when it is empty.
		oldPhone = getIntent().getStringExtra("phone");
		initViews();
	}

	/**
	 * Intent: 初始化控件
	 */
	private void initViews() {
		// Shown before the code request; each callback dismisses it only if it is showing.
		loadingDialog = new CustomProgressDialog(this, "\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u7b49...",
				R.anim.frame);
		loadingDialog.setCanceledOnTouchOutside(false);

		backIcon = (ImageView) findViewById(R.id.account_back_iv);
		backIcon.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.account_title_tv);
		titleText.setText("\u624b\u673a\u89e3\u7ed1");

		nextButton = (Button) findViewById(R.id.phone_bind_next);
		nextButton.setText("\u89e3\u7ed1");
		nextButton.setOnClickListener(this);

		accountLayout = (LinearLayout) findViewById(R.id.account_bind_ll);
		bindLayout = (RelativeLayout) findViewById(R.id.phone_bind_ll);
		// Hidden only when visible, so this screen never offers the new-number field that the
		// binding screen uses.
		if (bindLayout.getVisibility() == View.VISIBLE) {
			bindLayout.setVisibility(View.GONE);
		}
		if (accountLayout.getVisibility() == View.GONE) {
			accountLayout.setVisibility(View.VISIBLE);
		}

		authLayout = (RelativeLayout) findViewById(R.id.message_auth_ll);
		if (authLayout.getVisibility() == View.GONE) {
			authLayout.setVisibility(View.VISIBLE);
		}

		// 显示账号
		phoneText = (TextView) findViewById(R.id.phone_bind_account_tv);
		// When empty, the screen shows a toast and calls showActivity with N_UserAndSafeActivity;
		// setup continues afterwards, so the timer and inputs still get wired.
		if (!AccountValidator.isEmpty(oldPhone)) {
			phoneText.setText(oldPhone);
		} else {
			Toast.makeText(this, "\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a,\u8bf7\u8fd4\u56de", Toast.LENGTH_LONG).show();
			showActivity(this, N_UserAndSafeActivity.class);
		}
		// 60000 ms total, 1000 ms per tick; started only from PhoneCancelBindingsYzmResponse on
		// "001".
		resendTimer = new ResendCodeTimer(60000, 1000);
		sendCodeText = (TextView) findViewById(R.id.second_hint_tv);
		sendCodeText.setText(R.string.message_auth_hint);
		sendCodeText.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.message_auth_et);
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			finish();
		} else if (id == R.id.second_hint_tv) {
			// The stored number must be non-empty, then match isValidPhone; only then is the
			// dialog shown and the code requested.
			if (!AccountValidator.isEmpty(oldPhone)) {
				if (AccountValidator.isValidPhone(oldPhone)) {
					loadingDialog.show();
					requestCode(oldPhone);
				} else {
					Toast.makeText(this, "\u624b\u673a\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "\u6ca1\u6709\u624b\u673a\u53f7\uff01", Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.phone_bind_next) {
			// Unbinding needs the stored number and a non-empty code. No loading dialog is shown
			// on this path, which the callbacks' isShowing guard tolerates.
			String code = codeInput.getText().toString();
			if (!AccountValidator.isEmpty(oldPhone)) {
				if (!AccountValidator.isEmpty(code)) {
					unbindPhone(oldPhone, code);
				} else {
					Toast.makeText(this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Intent：发送获取取消绑定验证码
	 */
	private void requestCode(String phone) {
		// Not stored after construction; the reply can only reach this activity through the
		// reference passed in. The endpoint is the server base plus a fixed service path, with the
		// saved token.
		new PhoneCancelBindingsYzmConn(phone, UnbindPhoneActivity.this,
				UnbindPhoneActivity.this, AppUtil.getServerUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * Intent: 解除绑定请求
	 */
	private void unbindPhone(String phone, String code) {
		// Same endpoint and token as the code request, carrying the stored number and the typed
		// code.
		new CancelBindPhoneConn(phone, code, UnbindPhoneActivity.this,
				UnbindPhoneActivity.this, AppUtil.getServerUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void PhoneCancelBindingsYzmMsg(String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Shows a fixed message and ignores msg.
		Toast.makeText(UnbindPhoneActivity.this, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff01", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void PhoneCancelBindingsYzmResponse(String code, String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Only "001" starts the countdown besides showing msg; the other listed codes only show
		// msg, and unlisted codes show nothing.
		if (code.equals("001")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
			resendTimer.start();
		} else if (code.equals("002")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("101")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("102")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("103")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("104")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("201")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("202")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("203")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Intent: 解绑完成点击后 弹出框 返回到账号安全界面
	 */
	private void showSuccessDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(false);
		// Shown first so that the custom content set below replaces what AlertDialog installs on
		// first show.
		dialog.show();
		Window window = dialog.getWindow();

		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.success_dialog_view);
		Button dialogButton = (Button) window
				.findViewById(R.id.dialog_fourth_bt);
		// The shared success layout is retitled for unbinding and shows the stored number, not any
		// typed input.
		TextView dialogTitle = (TextView) window
				.findViewById(R.id.phone_title);
		dialogTitle.setText("\u4f60\u5df2\u6210\u529f\u89e3\u7ed1");
		TextView dialogText = (TextView) window.findViewById(R.id.phone_tv);
		dialogText.setText(oldPhone);

		// Clearing AlertDialog's no-input-method flag lets the visible soft-input state take
		// effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialogButton
				.setOnClickListener(new UnbindPhoneDialogClick(
						UnbindPhoneActivity.this, dialog));
	}

	@Override
	public void CancelBindPhoneInfoMsg(String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Shows a fixed failure text regardless of msg.
		Toast.makeText(UnbindPhoneActivity.this, "\u624b\u673a\u89e3\u7ed1\u5931\u8d25\uff01", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void CancelBindPhoneResponse(String code, String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Here "201" is the success code and "205" is only a message, the reverse of the binding
		// screen, where "205" means success; "202" to "207" show msg, and any other code shows
		// nothing.
		if (code.equals("201")) {
			showSuccessDialog();
		} else if (code.equals("202")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("203")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("204")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("205")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("206")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		} else if (code.equals("207")) {
			Toast.makeText(UnbindPhoneActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Bean：获取验证码计时器
	 */
	class ResendCodeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    总时间
		 * @param countDownInterval 间隔
		 */
		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Repeated each tick, so the view stays locked for the whole 60 seconds.
			sendCodeText.setClickable(false);
			sendCodeText
					.setText((millisUntilFinished / 1000) + "\u79d2\u540e\u53ef\u91cd\u65b0\u53d1\u9001");
		}

		@Override
		public void onFinish() {
			// Restores clickability, allowing a fresh code request after the countdown.
			sendCodeText.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
			sendCodeText.setClickable(true);
		}

	}
}
