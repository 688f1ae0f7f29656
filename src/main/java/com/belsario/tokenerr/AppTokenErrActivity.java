package com.belsario.tokenerr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.core.codes.UserInfo;

/**
 * 安全令牌过期页面：当前账号重新输入密码登录，或切换账号
 */
public class AppTokenErrActivity extends AppBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apptokenerr);
		((TextView) findViewById(R.id.promptTV)).setText("您的安全令牌已过期，请重新登录");
		findViewById(R.id.btn_pos).setOnClickListener(this);
		findViewById(R.id.quit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pos) {
			Intent intent;
			if ("".equals(UserInfo.getInstance(this).getAccount())) {
				intent = new Intent(this, N_MHLoginAty.class);
				intent.putExtra("type", "TAG_RELOGIN");
			} else {
				// 当前账号输入密码重新登录
				intent = new Intent(this, N_MHLogoutsAty.class);
			}
			startActivity(intent);
		}
		finish();
	}
}
