/*
 * Phone check step of password recovery: the expected number arrives in the "phone" intent extra,
 * and Next accepts input only when its trimmed text is 11 characters and equals that number. A
 * match disables Next, shows the loading animation and starts SmsCodeTask; onHint or onHintError
 * later re-enable Next and stop the animation. Code "001" opens FindPWbackNextPage with the number
 * and finishes this page, while the back button or back key returns to N_MHLoginAty with type
 * "HomePage".
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.login.callback.HintListener;
import com.belsario.business.mh.login.task.SmsCodeTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

/**
 * description:手机验证页面
 * 
 * 
 */
public class PassWordFindBackPage extends AppBaseActivity implements TextWatcher,View.OnClickListener,
        HintListener {
    private EditText phoneEdit = null;
    private ImageButton phoneDeleteButton = null;
    private TextView titleView = null;
    private ImageButton backButton = null;
    private Button nextButton = null;
    private ImageView loadingView = null;
    private AnimationDrawable loadingAnimation = null;
    /**
     * Expected number from the launching intent; it must be present, since Next calls equals on
     * it.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_findback_step1);
        initViews();
        phoneNumber = this.getIntent().getStringExtra("phone");
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_commmon_top_bar_title);
        titleView.setText("密码找回");
        backButton = (ImageButton) findViewById(R.id.btn_mh_login_top_bar_login);
        phoneDeleteButton = (ImageButton) findViewById(R.id.imbtn_phone_delete);
        nextButton = (Button) findViewById(R.id.btn_next);
        loadingView = (ImageView) findViewById(R.id.conning);
        // The layout must give loadingView an AnimationDrawable background, or this cast fails.
        loadingAnimation = (AnimationDrawable) loadingView
                .getBackground();
        phoneEdit = (EditText) findViewById(R.id.phonenumber);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneDeleteButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_mh_login_top_bar_login) {
            // 回到登录页面
            Intent intent = new Intent(this, N_MHLoginAty.class);
            intent.putExtra("type","HomePage");
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            // 将自己结束掉
            finish();
        } else if (v.getId() == R.id.imbtn_phone_delete) {
            phoneEdit.setText("");
            phoneEdit.requestFocus();
        } else if (v.getId() == R.id.btn_next) {
            // 首先判断手机号是否和输入的匹配
            if(phoneEdit.getText().toString().trim().length() != 11){
                // Only the trimmed length is checked, not digits: "1380000 0000" with one inner
                // space is 12 characters and is rejected.
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                phoneEdit.setText("");
                phoneEdit.requestFocus();
            }else if(!phoneNumber.equals(phoneEdit.getText().toString().trim())){
                // The trimmed input must equal the intent's number exactly.
                Toast.makeText(this, "您输入的手机号码不匹配", Toast.LENGTH_SHORT).show();
                phoneEdit.setText("");
                phoneEdit.requestFocus();
            }else {
                // Next stays unclickable while the request runs, blocking a second request until
                // onHint or onHintError re-enables it.
                nextButton.setClickable(false);
                showLoading();
                // SmsCodeTask gets the trimmed number, the manage service URL and the saved token,
                // and reports back to this activity.
                new SmsCodeTask(this, phoneEdit
                        .getText().toString().trim(), this, AppUtil.getServerUrl(this)
                        + "/zftal-mobile/webservice/mh/MobileManageXMLService",SharedPrefs.getToken(getApplicationContext()));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The null check covers text events after onDestroy has cleared the view fields;
        // whitespace-only text counts as empty and hides the delete button.
        if (phoneEdit != null) {
            if (phoneEdit.getText() != null
                    && !"".equals(phoneEdit.getText().toString().trim())) {
                phoneDeleteButton.setVisibility(View.VISIBLE);
            } else {
                phoneDeleteButton.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // 回到登录页面
            Intent intent = new Intent(this, N_MHLoginAty.class);
            intent.putExtra("type","HomePage");
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            // 将自己结束掉
            finish();
        }
        
        // false is returned for every key and super.onKeyDown is never called, so back is handled
        // only by the explicit finish above.
        return false;
    }

    @Override
    public void onHintError(String message) {
        // Task callbacks can arrive after onDestroy nulled the views, so a null nextButton means
        // the page is gone and the result is dropped.
        if (nextButton == null) {
            return;
        }
        nextButton.setClickable(true);
        // On error the field is cleared for re-entry and the message is only logged, not shown.
        phoneEdit.setText("");
        phoneEdit.requestFocus();
        hideLoading();
        LogUtil.log("PassWordFindBackPage", message);
    }
    
    private void showLoading(){
        // The view is only made visible if not already shown; the animation restarts either way.
        if(!loadingView.isShown()){
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingAnimation.start();
    }
    
    private void hideLoading(){
        loadingAnimation.stop();
        loadingView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onDestroy() {
        // Views are nulled on destroy; the null checks in onTextChanged, onHint and onHintError
        // depend on this.
        loadingAnimation = null;
        loadingView = null;
        phoneEdit = null;
        phoneDeleteButton = null;
        titleView = null;
        backButton = null;
        nextButton = null;
        super.onDestroy();
    }

	@Override
	public void onHint(String code, String result) {
		if (nextButton == null) {
			return;
		}
		hideLoading();
		nextButton.setClickable(true);
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		// Only code "001" moves on; any other code just shows the result text and leaves the user
		// on this page with Next enabled again.
		if ("001".equals(code)) {// 验证码已发送，进入填写验证码页面
			Intent intent = new Intent(this, FindPWbackNextPage.class);
			// The intent's number is forwarded, which equals the input after the check in onClick.
			intent.putExtra("phonenumber", phoneNumber);
			startActivity(intent);
			finish();
		}
	}

}
