/*
 * Binds a phone number to the signed-in account in two server round trips. A tap on the send-code
 * text checks the typed number, then asks the server for a code; a tap on the next button sends
 * the number and the typed code. Both requests go to the same service URL with the stored token,
 * and their results come back through the YzmCallback and BindCallback methods this activity
 * implements. A response of "001" to the code request starts a 60-second timer that locks the
 * send-code text, and a bind response of "205" opens a success dialog that shows the typed number.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.accountsafety.callback.YzmCallback;
import com.belsario.business.mh.accountsafety.conn.BindPhoneConn;
import com.belsario.business.mh.accountsafety.conn.PhoneBindingsYzmConn;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

/**
 * @function 绑定手机号
 */
public class PhoneBindingActivity extends AppBaseActivity implements
        View.OnClickListener, YzmCallback, BindCallback {

    /* 布局控件引用 */
    private ImageView backIcon;//普通界面返回
    private TextView titleText;//标题
    /**
     * Relabelled and wired in initViews; its click is the only path that calls requestBind.
     */
    private Button nextButton;
    private RelativeLayout authLayout;//验证码区域
    private TextView sendCodeText;//发送验证码 “相同”为获取验证码按钮
    /**
     * Built once in initViews and started only from onYzmError when the code is "001"; while it
     * runs, the send-code text cannot be clicked.
     */
    private ResendCodeTimer resendTimer;//获取验证码计时器

    private EditText phoneInput;//手机号输入框
    private EditText codeInput;//验证码输入框

    /* 加载中 */
    private CustomProgressDialog loadingDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        // initViews has to run after setContentView, because findViewById only searches the layout
        // that is already inflated; called earlier, every lookup would return null.
        initViews();
    }

    /**
     * Intent: 初始化控件
     */
    private void initViews() {
        // Built once here and reused. onClick shows it just before requestBind, and every callback
        // method dismisses it only when it is showing, so a callback that follows a code request,
        // where it was never shown, does no harm.
        loadingDialog = new CustomProgressDialog(this, "\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u7b49...",
                R.anim.frame);
        loadingDialog.setCanceledOnTouchOutside(false);

        backIcon = (ImageView) findViewById(R.id.account_back_iv);
        backIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.account_title_tv);
        titleText.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");

        nextButton = (Button) findViewById(R.id.phone_bind_next);
        nextButton.setText("\u7ed1\u5b9a");
        nextButton.setOnClickListener(this);

        // The layout is also used by the replace and unbind screens, so the code section is forced
        // visible here in case the layout hides it.
        authLayout = (RelativeLayout) findViewById(R.id.message_auth_ll);
        if (authLayout.getVisibility() == View.GONE) {
            authLayout.setVisibility(View.VISIBLE);
        }
        // Total span of 60000 ms with a tick every 1000 ms. It is created before sendCodeText is
        // assigned, but its callbacks touch that view only once started, and by then initViews has
        // finished.
        resendTimer = new ResendCodeTimer(60000, 1000);
        sendCodeText = (TextView) findViewById(R.id.second_hint_tv);
        sendCodeText.setText(R.string.message_auth_hint);
        // The same view is the send-code button and the countdown label; the timer turns its
        // clickability off and back on.
        sendCodeText.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone_binding_et);
        codeInput = (EditText) findViewById(R.id.message_auth_et);
    }

    @Override
    public void onClick(final View v) {
        // One listener serves the back icon, the bind button and the send-code text, and
        // dispatches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.account_back_iv) {
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
            finish();
        } else if (id == R.id.phone_bind_next) {
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            // The bind path checks only that the number and the code are non-empty, number first;
            // it does not run isValidPhone, so the format is checked only on the send-code path.
            if (!AccountValidator.isEmpty(phone)) {
                if (!AccountValidator.isEmpty(code)) {
                    // The dialog goes up before the request is built, so it covers the time until
                    // onBindError dismisses it.
                    loadingDialog.show();
                    requestBind(phone, code);
                } else {
                    Toast.makeText(this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.second_hint_tv) {
            String phoneNumber = phoneInput.getText().toString();
            // Two checks in order: emptiness first, then format. Each failure shows its own toast,
            // and no request is made.
            if (!AccountValidator.isEmpty(phoneNumber)) {
                if (AccountValidator.isValidPhone(phoneNumber)) {
                    // No loading dialog is shown for this request; onYzmError's isShowing guard
                    // makes its dismiss a no-op here.
                    requestBindCode(phoneNumber);
                } else {
                    Toast.makeText(this, "\u624b\u673a\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Intent：获取手机绑定验证码
     */
    private void requestBindCode(String phone) {
        // The connection object is not stored, so its result can only come back through the
        // activity passed in, which implements YzmCallback. The URL is the configured server base
        // plus a fixed service path, and the token is read from SharedPrefs at call time.
        new PhoneBindingsYzmConn(phone, PhoneBindingActivity.this,
                PhoneBindingActivity.this, AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    /**
     * Intent：发送绑定请求
     */
    private void requestBind(final String phone, final String code) {
        // Same endpoint and token as requestBindCode; the reply is expected through the
        // BindCallback methods below.
        new BindPhoneConn(phone, code, PhoneBindingActivity.this,
                PhoneBindingActivity.this, AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/mh/MobileManageXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    /**
     * Intent:成功绑定弹框
     */
    private void showSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT).create();
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before the window is customised, because AlertDialog installs its own
        // content when first shown; content set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.success_dialog_view);
        // Reads the input as it is when the dialog opens, which can differ from the number sent if
        // the field was edited in the meantime.
        String string = phoneInput.getText().toString();
        TextView textView = (TextView) window
                .findViewById(R.id.phone_tv);
        textView.setText(string);

        Button dialogButton = (Button) window
                .findViewById(R.id.dialog_fourth_bt);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text-input view;
        // clearing it and asking for a visible soft-input state lets the keyboard appear over the
        // custom layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The click handler receives this activity and the dialog, so it can close the dialog
        // itself.
        dialogButton
                .setOnClickListener(new PhoneBindDialogClick(
                        PhoneBindingActivity.this, dialog));
    }


    /*
    * 验证码回调
    * */
    @Override
    public void onYzmError(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Shows the server message as given, whatever its content.
        Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();//获取失败
    }

    @Override
    public void onYzmError(String code, String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only "001" does more than show msg: it also starts the resend countdown. Every other
        // listed code only shows msg, and a code not listed shows nothing after the dialog is
        // dismissed.
        if (code.equals("001")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
            resendTimer.start();
        } else if (code.equals("002")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("101")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("102")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("103")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("104")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("105")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("201")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("202")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("203")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("204")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("106")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * intent: 绑定手机号点击完成回调成功返回...失败提示信息
     */
    @Override
    public void onBindError(String msg) {
        // Dismissed only if showing, because a failure can arrive without a preceding show().
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBindError(String code, String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Here "205" is the only code that opens the success dialog; "201" to "204" show msg, and
        // any other code shows nothing.
        if (code.equals("205")) {
            showSuccessDialog();//绑定成功
        } else if (code.equals("201")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("202")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("203")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
        } else if (code.equals("204")) {
            Toast.makeText(PhoneBindingActivity.this, msg, Toast.LENGTH_LONG).show();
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
        public ResendCodeTimer(final long millisInFuture,
                               final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Runs on every tick, so the view stays unclickable even if something re-enables it
            // mid-countdown.
            sendCodeText.setClickable(false);
            // The remaining time is shown in whole seconds by integer division; for example, 59400
            // ms left gives 59400 / 1000 = 59.
            sendCodeText
                    .setText((millisUntilFinished / 1000) + "\u79d2\u540e\u53ef\u91cd\u65b0\u53d1\u9001");
        }

        @Override
        public void onFinish() {
            sendCodeText.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
            // Clickability returns only when the countdown ends, so a new code can be requested no
            // sooner than 60 seconds after a "001".
            sendCodeText.setClickable(true);
        }

    }
}
