/*
 * Second step of password recovery: it shows the phone number passed from the first step, takes
 * the SMS verification code and submits it, and lets the user ask for a new code. Click handling
 * builds a PasswordRetakeTask or a SmsCodeTask with this activity as both context and listener, so
 * results come back through onSuccess, onError and the hint callbacks. A countdown starts on
 * creation and again on each resend, and both use the countdown and countdownFinished fields. Back
 * from the top bar or from the device key both return to PassWordFindBackPage and finish this
 * page.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.callback.HintListener;
import com.belsario.business.mh.login.callback.PasswordListener;
import com.belsario.business.mh.login.task.PasswordRetakeTask;
import com.belsario.business.mh.login.task.SmsCodeTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

public class FindPWbackNextPage extends AppBaseActivity implements OnClickListener,HintListener,PasswordListener{

	private TextView titleText = null; // 标题文本
	private ImageButton backButton = null; // 左侧按钮
	private EditText codeEditText;
	private Button commitButton;
	private RelativeLayout step2Group;
	private TextView phoneNumberText;
	Button sendCodeButton;
	/**
	 * Seconds for the resend countdown; it is set back to 60 whenever a new code is requested.
	 */
	int countdown=60;//计时多少秒
	boolean countdownFinished=true;

	/**
	 * Handler bound to this activity; it is created at construction, so it already exists when
	 * onCreate starts the countdown.
	 */
	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features cannot be
		// requested once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.pw_findback_step2);
		initView();
		
	}

	private void initView() {
		codeEditText=(EditText) findViewById(ResourceIds.Id.et_yzm);
		titleText = (TextView) findViewById(ResourceIds.Id.tv_commmon_top_bar_title);
		titleText.setText("找回密码");
		backButton = (ImageButton) findViewById(ResourceIds.Id.btn_mh_login_top_bar_login);
		commitButton=(Button) findViewById(ResourceIds.Id.btn_commit);
		step2Group=(RelativeLayout) findViewById(ResourceIds.Id.setp2_group);
		sendCodeButton=(Button) findViewById(ResourceIds.Id.btn_sec);
		phoneNumberText=(TextView) findViewById(ResourceIds.Id.tv_phonenumber);
		// The launching intent must carry extras with key phonenumber; the text shown here is
		// later read back, trimmed, as the number for both server tasks.
		phoneNumberText.setText(getIntent().getExtras().getString("phonenumber"));
		initListeners();
		startCountdown();
	}
	
	private void initListeners(){
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		//后退
		if (view.getId() == ResourceIds.Id.btn_mh_login_top_bar_login) {
			// Goes back by starting the first recovery step again and finishing this page, with
			// the right-push transition.
			startActivity(new Intent(FindPWbackNextPage.this, PassWordFindBackPage.class));
			overridePendingTransition(ResourceIds.AnimRes.push_right_in,ResourceIds.AnimRes.push_right_out);
			finish();
		}
		//确认按钮
		if (view.getId() == ResourceIds.Id.btn_commit) {
			if(codeEditText.getText().toString().trim()!=null){
				 // The task gets the displayed phone number, the trimmed code, this activity as
				 // listener, a service URL made of the configured server URL plus the fixed
				 // service path, and the saved token.
				 new PasswordRetakeTask(this,phoneNumberText.getText().toString().trim(),
				 codeEditText.getText().toString().trim(),this,
				 AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				 SharedPrefs.getToken(getApplicationContext()));
			}
		  
		}
		if(view.getId()==ResourceIds.Id.btn_sec){
			// A resend is acted on only while countdownFinished is false; it then resets the
			// counter to 60, sets the flag to true and restarts the countdown, and only after that
			// builds the SMS task for the same number.
			if(!countdownFinished){
				countdown=60;
				countdownFinished=true;
				startCountdown();
				new SmsCodeTask(this, phoneNumberText.getText().toString().trim(),this,
						 AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
						 SharedPrefs.getToken(getApplicationContext()));
			}
		
		}
	}
	
	private void startCountdown(){
		// run() is called directly, so the task body executes synchronously on the calling thread
		// rather than being posted.
		new CountdownTask(this).run();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK){
			startActivity(new Intent(FindPWbackNextPage.this, PassWordFindBackPage.class));
	        overridePendingTransition(ResourceIds.AnimRes.push_right_in,ResourceIds.AnimRes.push_right_out);
			finish();
		}
		// Returns false for every key, so the event is reported as unhandled even after a back
		// press has finished this page.
		return false;
	}

	@Override
	public void onHint(String title, String content) {
	}

	@Override
	public void onHintError(String errMsg) {
		LogUtil.log("FindPWbackNextPage", "getYZMerr"+errMsg);
	}

	@Override
	public void onSuccess(String results) {
		// Every success message is shown as a toast; only the exact SMS-sent text below moves on
		// to the login page with type HomePage and closes this one.
		Toast.makeText(this, results, Toast.LENGTH_SHORT).show();
		if("短信发送成功！".equals(results)){
			Intent intent = new Intent(FindPWbackNextPage.this,
					N_MHLoginAty.class);
			intent.putExtra("type", "HomePage");
			
			startActivity(intent);
			overridePendingTransition(ResourceIds.AnimRes.push_right_in,ResourceIds.AnimRes.push_right_out);
			finish();
		}
	}

	@Override
	public void onError(String errMsg) {
		LogUtil.log("FindPWbackNextPage", "YZMcommitErr"+errMsg);
	}
}
