package com.belsario.business.mh.more.view.n_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.accountsafety.view.EmailBindActivity;
import com.belsario.business.mh.accountsafety.view.PhoneBindingActivity;
import com.belsario.business.mh.accountsafety.view.UnbindPhoneActivity;
import com.belsario.business.mh.more.view.N_EmailRelate_Fragment;

/**
 * 手机（type=phone）或邮箱关联页：显示绑定状态，关联、解绑转到账号安全的对应页面
 */
public class N_Relation_Activity extends AppBaseActivity {

	private String phone, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.n_aty_relation);
		phone = getIntent().getStringExtra("phone");
		email = getIntent().getStringExtra("email");
		boolean isEmail = "email".equals(getIntent().getStringExtra("type"));
		getFragmentManager().beginTransaction().replace(ResourceIds.Id.container, isEmail
				? new N_EmailRelate_Fragment(new N_EmailRelate_Fragment.OnEmailRelateClickListener() {
					@Override
					public void onEmailRelateClick(String mail, View v) {
						startActivity(new Intent(N_Relation_Activity.this, EmailBindActivity.class).putExtra("come", "EmailBind"));
					}
				}, new N_EmailRelate_Fragment.onEmailUnbundingClicklintener() {
					@Override
					public void onEmailUnbundingClick(String mail, View v) {
						startActivity(new Intent(N_Relation_Activity.this, EmailBindActivity.class).putExtra("come", "unBind").putExtra("email", email));
					}
				})
				: new N_NoPhoneRelate_Fragment(getScreenWidth(), new N_NoPhoneRelate_Fragment.OnRelateClickListener() {
					@Override
					public void onRelateClick(View v) {
						showActivity(N_Relation_Activity.this, PhoneBindingActivity.class);
					}
				}, new N_NoPhoneRelate_Fragment.OnUnbundingClickListener() {
					@Override
					public void OnUnbundingClick(View v) {
						startActivity(new Intent(N_Relation_Activity.this, UnbindPhoneActivity.class).putExtra("phone", phone));
					}
				})).commit();
	}

	/** 是否已绑定手机 */
	public boolean getBindState() {
		return !TextUtils.isEmpty(phone);
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public boolean getEmailIsbinded() {
		return !TextUtils.isEmpty(email);
	}

	/** 验证码是否用于解绑（已绑定手机时） */
	public boolean getIsUnbundingCommit() {
		return getBindState();
	}
}
