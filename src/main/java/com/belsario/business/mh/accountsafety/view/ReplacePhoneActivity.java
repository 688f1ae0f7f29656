/*
 * Screen for changing the bound phone number. It reuses the binding layout, shows the currently
 * bound number taken from the launching intent, and reveals the code-entry section. The send-code
 * text checks that stored number before passing it to requestCode. The next button checks the
 * newly typed number and the code before passing them to bindNewPhone. A 60-second countdown
 * class, the same as on the binding screen, controls when the send-code text can be clicked.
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
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

/**
 * @function 更换手机号
 */
public class ReplacePhoneActivity extends AppBaseActivity implements
		View.OnClickListener {

	private ImageView backIcon;
	private TextView titleText;
	private Button nextButton;

	private LinearLayout accountLayout;
	private TextView accountText;
	private RelativeLayout authLayout;
	// 发送验证码 “相同”为获取验证码按钮
	private TextView sendCodeText;
	private ResendCodeTimer resendTimer;

	private EditText codeInput;
	private EditText phoneInput;

	/**
	 * The currently bound number, read once in onCreate; it is null when the intent carries no
	 * "phone" extra.
	 */
	private String oldPhone;

	/* 加载中 */
	private CustomProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_binding);
		// Read before initViews, because initViews displays this value and the click handlers
		// validate it.
		oldPhone = getIntent().getStringExtra("phone");
		initViews();
	}

	/**
	 * Intent:初始化控件
	 */
	private void initViews() {
		// Loading dialog that cannot be dismissed by touching outside; onClick shows it only on
		// the send-code path.
		loadingDialog = new CustomProgressDialog(this, "\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u7b49...",
				R.anim.frame);
		loadingDialog.setCanceledOnTouchOutside(false);

		backIcon = (ImageView) findViewById(R.id.account_back_iv);
		backIcon.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.account_title_tv);
		titleText.setText("\u66f4\u6362\u624b\u673a\u53f7");

		nextButton = (Button) findViewById(R.id.phone_bind_next);
		nextButton.setOnClickListener(this);

		accountLayout = (LinearLayout) findViewById(R.id.account_bind_ll);
		// Both the bound-account row and the code section are forced visible, because the shared
		// layout may hide them.
		if (accountLayout.getVisibility() == View.GONE) {
			accountLayout.setVisibility(View.VISIBLE);
		}
		accountText = (TextView) findViewById(R.id.phone_bind_account_tv);
		// With no stored number, the screen shows a toast and hands N_UserAndSafeActivity to
		// showActivity. initViews does not return there, so the remaining views are still found
		// and wired.
		if (!AccountValidator.isEmpty(oldPhone)) {
			accountText.setText(oldPhone);
		} else {
			Toast.makeText(this, "\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a", Toast.LENGTH_LONG).show();
			showActivity(this, N_UserAndSafeActivity.class);
		}

		authLayout = (RelativeLayout) findViewById(R.id.message_auth_ll);
		if (authLayout.getVisibility() == View.GONE) {
			authLayout.setVisibility(View.VISIBLE);
		}
		// 60000 ms span with a 1000 ms tick. It is created before sendCodeText is assigned, which
		// matters only once the timer is started.
		resendTimer = new ResendCodeTimer(60000, 1000);
		sendCodeText = (TextView) findViewById(R.id.second_hint_tv);
		sendCodeText.setText(R.string.message_auth_hint);
		sendCodeText.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.message_auth_et);
		phoneInput = (EditText) findViewById(R.id.phone_binding_et);
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			finish();
		} else if (id == R.id.second_hint_tv) {
			// Codes are requested for the stored number, not for the typed one; emptiness is
			// checked before format, and each failure shows its own toast.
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
			// The new number is only checked for emptiness before the code is; unlike the stored
			// number, it is not passed to isValidPhone.
			String code = codeInput.getText().toString();
			String phone = phoneInput.getText().toString();
			if (!AccountValidator.isEmpty(phone)) {
				if (!AccountValidator.isEmpty(code)) {
					bindNewPhone(phone, code);
				} else {
					Toast.makeText(this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * intent:验证手机号
	 * 
	 * @param phone
	 */
	private void requestCode(String phone) {
	}

	/**
	 * intent:绑定新号码
	 * 
	 * @param phone2
	 * @param code
	 */
	private void bindNewPhone(String phone2, String code) {
	}

	/**
	 * Intent:成功绑定弹框
	 */
	private void showSuccessDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(false);
		// Shown before the window is customised, because AlertDialog installs its own content on
		// first show and would replace content set earlier.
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
		// Clears the no-input-method flag that AlertDialog sets when its content has no text
		// field, so the requested visible keyboard state can take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialogButton
				.setOnClickListener(new ReplacePhoneDialogClick(
						ReplacePhoneActivity.this, dialog));
	}

	/**
	 * Same countdown as on the binding screen: while it runs, the send-code text cannot be clicked
	 * and shows the whole seconds left; when it finishes, the text can be clicked again.
	 */
	class ResendCodeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            总时间
		 * @param countDownInterval
		 *            间隔
		 */
		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeText.setClickable(false);
			// Whole seconds by integer division; for example, 1999 ms left gives 1.
			sendCodeText
					.setText((millisUntilFinished / 1000) + "\u79d2\u540e\u53ef\u91cd\u65b0\u53d1\u9001");
		}

		@Override
		public void onFinish() {
			sendCodeText.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
			sendCodeText.setClickable(true);
		}

	}
}
