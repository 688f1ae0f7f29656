package com.belsario.business.oa.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.callback.TicketListener;
import com.belsario.business.mh.login.task.TicketTask;
import com.belsario.business.oa.appcenter.view.OaAppCenterPage;
import com.belsario.business.oa.login.callback.LoginCallback;
import com.belsario.business.oa.login.callback.request.LoginConnection;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;

public class OaLoginPage extends AppBaseActivity implements TextWatcher, View.OnClickListener, TicketListener, LoginCallback{
	
	private Context context = null;
	private Button loginButton = null;
	private EditText userNameEdit = null;
	private EditText passwordEdit = null;
	private ImageButton clearUserNameButton = null;
	private ImageButton clearPasswordButton = null;
	private  ProgressDialog  progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.oa_page_login);
		
		initViews();
	}
	
	private void initViews(){
		progressDialog = new ProgressDialog(this);
		
		loginButton = (Button) findViewById(ResourceIds.Id.btn_login);
		userNameEdit = (EditText) findViewById(ResourceIds.Id.et_oa_login_user_name);
		passwordEdit = (EditText) findViewById(ResourceIds.Id.et_oa_login_user_password);
		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		clearUserNameButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_oa_login_user_name_delete);
		clearPasswordButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_oa_login_user_password_delete);
		clearUserNameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		if(!UserInfo.getInstance(this).getAccount().equals("")){
			userNameEdit.setText(UserInfo.getInstance(this).getUserName());
			passwordEdit.setText(UserInfo.getInstance(this).getPassword());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == ResourceIds.Id.imbtn_oa_login_user_name_delete){
			userNameEdit.setText("");
			userNameEdit.requestFocus();
		}
		if((v.getId() == ResourceIds.Id.imbtn_oa_login_user_password_delete)){
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		}
		if((v.getId() == ResourceIds.Id.btn_login)){
			imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
			if(isNet(this)){
				if(userNameEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals("")){
					contextUtil.showMessage(OaLoginPage.this, getString(ResourceIds.StringIds.str_et_login_nousername_hint));
				}else{
					progressDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
					progressDialog.show();
					UserInfo.getInstance(context).setUserName(userNameEdit.getText().toString().trim());
					UserInfo.getInstance(context).setPassword(passwordEdit.getText().toString());
					
					if(AppUtil.getAppType(this).equals("oa")){
						new LoginConnection(userNameEdit.getText().toString().trim(),
								passwordEdit.getText().toString(),
								this,AppUtil.getServerAddress(this)+
								"/zftal-mobile/webservice/oa/EmailInformationXMLService");
					}else if(AppUtil.getAppType(this).equals("mh")){
						new TicketTask(this,
								userNameEdit.getText().toString().trim(), passwordEdit.getText().toString(),
								this,AppUtil.getServerAddress(this)+"/zftal-mobile/webservice/mh/MobileManageXMLService");
					}
					
					
				}
			}else{
				contextUtil.showMessage(this, getResources().getString(
						ResourceIds.StringIds.msg_network_err));
			}
		}
	}

	/* 登录成功 */
	@Override
	public void onLoginSuccess(String key)  throws Exception{
		progressDialog.dismiss();
		UserInfo.getInstance(this).setRealName(key);
		String account = UserInfo.getInstance(this).getUserName();
		String password2 = UserInfo.getInstance(this).getPassword();
		
		DbManager.getInstance(this).clearUsers();
		//保存用户登录信息
		DbManager.getInstance(this).saveUser(account,
				account, key, password2, "", "", "", "", "", "", "", "", "", "oa");
		//保存图片URL
		AppUtil.savePhotoUrl(AppUtil.getPhotoPrefix(this)+UserInfo.getInstance(this).getAccount());
		
		Intent intent = new Intent(this, OaAppCenterPage.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onLoginError(String msg) {
		progressDialog.dismiss();
		contextUtil.showMessage(this, getString(ResourceIds.StringIds.msg_login_error_text));
	}

	
	/*登录成功*/
	@Override
	public void onSuccess(Object response) throws Exception {
	
		progressDialog.dismiss();
		String account = UserInfo.getInstance(this).getUserName();
		String password2 = UserInfo.getInstance(this).getPassword();
		
		DbManager.getInstance(this).clearUsers();
		//保存用户登录信息
		DbManager.getInstance(this).saveUser(account,
				account, UserInfo.getInstance().getRealName(), password2, "", "", "", "", "", "", "", "", "", "oa");
		//保存图片URL
		AppUtil.savePhotoUrl(AppUtil.getPhotoPrefix(this)+UserInfo.getInstance(this).getAccount());
		
		Intent intent = new Intent(this, OaAppCenterPage.class);
		startActivity(intent);
		finish();
	}

	/*登录失败*/
	@Override
	public void onError(String err) {
		
		progressDialog.dismiss();
		contextUtil.showMessage(this, err);
	}
}
