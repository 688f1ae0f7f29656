/*
 * Lets the signed-in user bind a new email address or unbind the current one. The mode comes from
 * the "come" extra ("EmailBind" or "unBind"), and the address to unbind comes from the "email"
 * extra. It reuses the phone-binding layout, hiding the phone section and showing the email and
 * verification-code rows. Tapping the send-code text asks the server for a code, and tapping the
 * next button submits the code. Each request first shows progressDialog; every callback dismisses
 * it, then toasts the server message, starts the 60-second resend countdown or opens the success
 * dialog, depending on the returned state string.
 */
package com.belsario.business.mh.accountsafety.view;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.belsario.business.mh.accountsafety.callback.YzmCallback;
import com.belsario.business.mh.accountsafety.conn.CancelBindEmailConn;
import com.belsario.business.mh.accountsafety.conn.CancelEmailYzmConn;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.accountsafety.view.custom.EmailAutoCompleteTextView;
import com.belsario.business.mh.more.protocol.BindEmailConn;
import com.belsario.business.mh.more.protocol.EmailBindingsYzmConn;
import com.belsario.business.mh.more.protocol.IBindEmailConn;
import com.belsario.business.mh.more.protocol.ICancelBindEmailConn;
import com.belsario.business.mh.more.protocol.IEmailBindingsYzmConn;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

public class EmailBindActivity extends AppBaseActivity implements
		View.OnClickListener, YzmCallback, IBindEmailConn, ICancelBindEmailConn,
		IEmailBindingsYzmConn {
	private ImageView backImage;
	private TextView titleText;
	private Button nextButton;
	private RelativeLayout phoneBindLayout;
	private RelativeLayout emailBindLayout;
	private RelativeLayout messageAuthLayout;
	private EmailAutoCompleteTextView emailInput;
	/**
	 * Refreshed from the input box on each tap of the next button or the send-code text; only the
	 * bind-mode code request actually sends it.
	 */
	private String email;
	private CustomProgressDialog progressDialog;
	/**
	 * Mode from the "come" extra. With null or any other value nothing mode-specific is set up,
	 * and taps on next and send-code have no effect.
	 */
	private String comeFrom;
	/**
	 * Address from the "email" extra. In unbind mode it, not the input box, is what both the code
	 * request and the unbind request send.
	 */
	private String boundEmail;
	private EditText codeInput;
	private TextView sendCodeText;
	/**
	 * Built once in initViews and started again by the callbacks that report a sent code.
	 */
	private ResendCodeTimer resendTimer;
	private LinearLayout accountBindLayout;
	private TextView hintTitle;
	private TextView accountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be read before initViews, because the layout set up there branches on
		// comeFrom and boundEmail.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_binding);
		Intent intent = getIntent();
		comeFrom = intent.getStringExtra("come");
		boundEmail = intent.getStringExtra("email");
		initViews();
	}

	private void initViews() {
		// One dialog is shared by all four requests. Touching outside does not cancel it, so it
		// stays up until a callback dismisses it.
		progressDialog = new CustomProgressDialog(this, "正在加载中，请稍等...",
				R.anim.frame);
		progressDialog.setCanceledOnTouchOutside(false);
		backImage = (ImageView) findViewById(R.id.account_back_iv);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.account_title_tv);
		nextButton = (Button) findViewById(R.id.phone_bind_next);
		nextButton.setOnClickListener(this);
		accountBindLayout = (LinearLayout) findViewById(R.id.account_bind_ll);
		hintTitle = (TextView) findViewById(R.id.bind_hint_title);
		accountText = (TextView) findViewById(R.id.phone_bind_account_tv);
		emailBindLayout = (RelativeLayout) findViewById(R.id.email_bind_ll);
		// Only the mode-specific rows are toggled here; hiding the phone section and showing the
		// code row below run for every mode.
		if (comeFrom != null) {
			if (comeFrom.equals("EmailBind")) {
				titleText.setText("绑定邮箱");
				nextButton.setText("绑定");
				if (emailBindLayout.getVisibility() == View.GONE) {
					emailBindLayout.setVisibility(View.VISIBLE);
				}
			} else if (comeFrom.equals("unBind")) {
				titleText.setText("解绑邮箱");
				nextButton.setText("解绑");
				if (emailBindLayout.getVisibility() == View.VISIBLE) {
					emailBindLayout.setVisibility(View.GONE);
				}
				if (accountBindLayout.getVisibility() == View.GONE) {
					accountBindLayout.setVisibility(View.VISIBLE);
				}
				hintTitle.setText("您要解绑的邮箱帐号为");
				// Without a bound address the unbind screen has nothing to show, so the user is
				// told to go back and the account-and-safety screen is opened. The rest of
				// initViews still runs afterwards.
				if (boundEmail != null) {
					accountText.setText(boundEmail);
				} else {
					Toast.makeText(EmailBindActivity.this, "没有绑定邮箱,请返回", 1)
							.show();
					showActivity(EmailBindActivity.this,
							N_UserAndSafeActivity.class);
				}
			}
		}
		phoneBindLayout = (RelativeLayout) findViewById(R.id.phone_bind_ll);
		if (phoneBindLayout.getVisibility() == View.VISIBLE) {
			phoneBindLayout.setVisibility(View.GONE);
		}
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email_account_et);
		emailInput.setHint("请输入邮箱");
		messageAuthLayout = (RelativeLayout) findViewById(R.id.message_auth_ll);
		if (messageAuthLayout.getVisibility() == View.GONE) {
			messageAuthLayout.setVisibility(View.VISIBLE);
		}
		codeInput = (EditText) findViewById(R.id.message_auth_et);
		codeInput.setHint("请输入邮箱验证码");
		// A 60-second countdown that ticks once per second; the resend text stays locked until it
		// finishes.
		resendTimer = new ResendCodeTimer(60 * 1000, 1000);
		sendCodeText = (TextView) findViewById(R.id.second_hint_tv);
		sendCodeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			finish();

		} else if (id == R.id.phone_bind_next) {
			// In bind mode only the code is checked here; the typed address is checked only in the
			// send-code branch.
			email = emailInput.getText().toString();
			String code = codeInput.getText().toString();
			if (comeFrom != null) {
				if (comeFrom.equals("EmailBind")) {
					if (!AccountValidator.isEmpty(code)) {
						progressDialog.show();
						bindEmail(code);
					} else {
						Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (comeFrom.equals("unBind")) {
					// Unbind checks run in order: the bound address is present, it is well formed,
					// then the code is present. The first failure shows a toast and no request is
					// sent.
					if (!AccountValidator.isEmpty(boundEmail)) {
						if (AccountValidator.isEmail(boundEmail)) {
							if (!AccountValidator.isEmpty(code)) {
								progressDialog.show();
								unbindEmail(boundEmail, code);
							} else {
								Toast.makeText(this, "请输入验证码！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, "邮箱格式不正确！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		} else if (id == R.id.second_hint_tv) {
			// Bind mode validates the typed address; unbind mode ignores the input box and
			// validates boundEmail instead.
			email = emailInput.getText().toString();
			if (comeFrom != null) {
				if (comeFrom.equals("EmailBind")) {
					if (!AccountValidator.isEmpty(email)) {
						if (AccountValidator.isEmail(email)) {
							progressDialog.show();
							sendBindCode(email);
						} else {
							Toast.makeText(this, "邮箱格式不正确！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (comeFrom.equals("unBind")) {
					if(!AccountValidator.isEmpty(boundEmail)){
						if (AccountValidator.isEmail(boundEmail)) {
							progressDialog.show();
							sendUnbindCode(boundEmail);
						} else {
							Toast.makeText(this, "邮箱格式不正确！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	/**
	 * 绑定验证码
	 */
	private void sendBindCode(String email) {
		// Posts to the MobileManageXMLService path under the configured base URL with the stored
		// token. The EmailBindingsYzm methods below are this activity's IEmailBindingsYzmConn
		// methods.
		new EmailBindingsYzmConn(email, this, this,
				AppUtil.getBaseUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void EmailBindingsYzmResponse(String state, String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (state.equals("201")) {
			Toast.makeText(this, msg, 1).show();
			resendTimer.start();
		} else if (state.equals("202")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("203")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("204")) {
			Toast.makeText(this, msg, 1).show();
			resendTimer.start();
		} else if (state.equals("205")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("206")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("207")) {
			Toast.makeText(this, msg, 1).show();
		}
	}

	@Override
	public void EmailBindingsYzmMsg(String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(this, "发送验证码失败！", 1).show();
	}

	private void bindEmail(String authenCode) {
		// Sends the logged-in account from UserInfo together with the code, not the address typed
		// in the box.
		new BindEmailConn(UserInfo.getInstance(this).getAccount(),
				authenCode, this, this, AppUtil.getBaseUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void BindEmailConnInfoResponse(String state, String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (state.equals("201")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("202")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("203")) {
			showSuccessDialog();
		} else if (state.equals("204")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("205")) {
			Toast.makeText(this, msg, 1).show();
		}
	}

	@Override
	public void BindEmailConnInfoMsg(String msg) {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		Toast.makeText(this, "邮箱绑定失败！", Toast.LENGTH_LONG).show();
	}

	/**
	 * An inner class so it can reach sendCodeText. It keeps the send-code text unclickable while
	 * counting and makes it clickable again when finished.
	 */
	class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			sendCodeText.setClickable(false);
			// Integer division floors the remaining time, so 42750 ms left shows 42 in front of
			// the label text.
			sendCodeText.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}

		public void onFinish() {
			sendCodeText.setText("重新获取验证码");
			sendCodeText.setClickable(true);
		}
	}

	private void sendUnbindCode(String email) {
		// Same endpoint and token as the bind-code request, but it sends boundEmail through
		// CancelEmailYzmConn.
		new CancelEmailYzmConn(email, this, this,
				AppUtil.getBaseUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void onYzmError(String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(this, "发送验证码失败！", 1).show();
	}

	@Override
	public void onYzmError(String state, String msg) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (state.equals("201")) {
			Toast.makeText(this, msg, 1).show();
			resendTimer.start();
		} else if (state.equals("202")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("203")) {
			showSuccessDialog();
		} else if (state.equals("204")) {
			Toast.makeText(this, msg, 1).show();
			resendTimer.start();
		} else if (state.equals("205")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("206")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("207")) {
			Toast.makeText(this, msg, 1).show();
		} else if (state.equals("208")) {
			Toast.makeText(this, msg, 1).show();
		}
	}

	private void unbindEmail(String email, String authenCode) {
		// Sends the bound address and the entered code. The CancelBindEmailInfo methods below are
		// this activity's ICancelBindEmailConn methods.
		new CancelBindEmailConn(email, authenCode, this, this,
				AppUtil.getBaseUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void CancelBindEmailInfoResponse(String state, String msg) {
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
		} else if (state.equals("207")) {
			showSuccessDialog();
		}
	}

	@Override
	public void CancelBindEmailInfoMsg(String msg) {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		Toast.makeText(this, "邮箱解绑失败！", Toast.LENGTH_LONG).show();
	}

	private void showSuccessDialog() {
		// Used for both bind and unbind success; its text depends on the value of comeFrom at the
		// moment it opens.
		AlertDialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The size is applied after show(), and then the custom layout replaces the default dialog
		// content; FILL_PARENT makes the dialog span the screen width.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setContentView(R.layout.success_dialog_view);

		TextView successTitle = (TextView) window
				.findViewById(R.id.phone_title);
		// In bind mode the address shown is whatever the input box holds now, read from the view
		// rather than from the email field.
		String phoneNumber = emailInput.getText().toString();
		TextView successMsg = (TextView) window.findViewById(R.id.phone_tv);
		if (comeFrom != null) {
			if (comeFrom.equals("EmailBind")) {
				successTitle.setText("恭喜！您已成功绑定的邮箱帐号为");
				successMsg.setText(phoneNumber);
			} else if (comeFrom.equals("unBind")) {
				successTitle.setText("恭喜！您已成功解绑的邮箱帐号为");
				// With a null bound address the message view keeps its layout default.
				if (boundEmail != null) {
					successMsg.setText(boundEmail);
				}
			}
		}
		Button sureButton = (Button) window.findViewById(R.id.dialog_fourth_bt);
		// Clearing FLAG_ALT_FOCUSABLE_IM and requesting SOFT_INPUT_STATE_VISIBLE lets the dialog
		// window show the soft keyboard when it gains focus.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Click handling for the confirm button lives in SuccessDialogClick, which is given this
		// activity and the dialog.
		sureButton.setOnClickListener(new SuccessDialogClick(
				EmailBindActivity.this, dialog));
	}
}
