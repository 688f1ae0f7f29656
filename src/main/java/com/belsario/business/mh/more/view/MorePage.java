/*
 * Activity for the "more"/settings menu. It finds each row and button, sends their clicks to
 * actions inherited from MorePageFun, and implements the callbacks that superclass uses to show or
 * hide login-dependent views, the user name, the new-version badge and the update dialog.
 * initLoginUserInfo runs on create, restart and resume so the login state shown stays current. As
 * in the about page, the version check needs setUpdateDialog before checkVersion, because the
 * update callbacks use the stored dialog.
 */
package com.belsario.business.mh.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.more.controller.MorePageFun;
import com.belsario.business.qrcodepage.QRCodePage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.UpdateDialog;

public class MorePage extends MorePageFun implements View.OnClickListener, UpdateDialog.OnUpdateteClickListener,UpdateDialog.UpdateDialogOnKeyDownListener{

	private TextView title;
	private TextView tvAccount = null;  //用户名
	private TextView tvMoreClicklogin = null;  //点击登录
	private ImageView ivMoreUserIco =null; //用户头像
	private ImageView ivMoreNewIco = null; //新版本更新图标
	private RelativeLayout rlMoreSetting = null, // 设置
							rlAccountManager = null, // 帐户管理
							rlOpinionfeedBack = null, // 意见反馈
							rlNewVersionsCheck = null, // 新版本检查
							rlMoreAbout = null, // 关于
							rlMoreHelp = null, //帮助
							rlMoreDeleteCache = null, // 清除缓存
							rlMoreQRCode = null; //二维码分享
	private RelativeLayout rlSuggest = null; // 点建议
	private Button btMoreLoginOut = null; // 注销
	private Button btMoreLogIn = null; // 登录
	/**
	 * This stays null until the first version-check click. comUpdateCallBack and
	 * unComUpdateCallBack assume it has been set by then.
	 */
	private UpdateDialog updateDialog =null;

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.page_more);
		init();
	}
	
	private void init() {
		title = (TextView) this.findViewById(ResourceIds.Id.n_topbar_title);
		title.setText(ResourceIds.StringIds.str_btn_setting);		//设置
		
		
		rlMoreSetting = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_setting); // 设置
		rlAccountManager = (RelativeLayout) findViewById(ResourceIds.Id.rl_accountmanager); // 帐户管理
		rlOpinionfeedBack = (RelativeLayout) findViewById(ResourceIds.Id.rl_opinionfeedback); // 意见反馈
		rlNewVersionsCheck = (RelativeLayout) findViewById(ResourceIds.Id.rl_newversionscheck); // 新版本检查
		rlMoreAbout = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_about); // 关于
		rlMoreHelp = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_help); //帮助
		rlMoreDeleteCache = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_deleteCache);// 清除缓存
		rlSuggest = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_suggest); // 点建议
		tvAccount = (TextView) findViewById(ResourceIds.Id.tv_accountmanager);
		tvMoreClicklogin = (TextView) findViewById(ResourceIds.Id.tv_more_clicklogin);
		ivMoreUserIco = (ImageView) findViewById(ResourceIds.Id.iv_more_user_ico);
		ivMoreNewIco = (ImageView) findViewById(ResourceIds.Id.iv_more_newVersion_ico);
		rlMoreQRCode = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_qrcode);
		btMoreLoginOut = (Button) findViewById(ResourceIds.Id.bt_more_login_out); // 注销
		btMoreLogIn = (Button) findViewById(ResourceIds.Id.btn_more_login); // 登录
		
		setEventHandler();
		// This has to follow the findViewById calls, because the callbacks it may trigger write to
		// tvAccount, the icons and the login buttons.
		initLoginUserInfo();

	}

	
	
	private void setEventHandler() {
		btMoreLoginOut.setOnClickListener(this);  //退出
		rlMoreSetting.setOnClickListener(this); // 设置
		rlAccountManager.setOnClickListener(this); // 帐户管理
		rlOpinionfeedBack.setOnClickListener(this); // 意见反馈
		rlNewVersionsCheck.setOnClickListener(this); // 新版本检查
		rlMoreAbout.setOnClickListener(this); // 关于
		rlMoreHelp.setOnClickListener(this); //帮助
		rlMoreDeleteCache.setOnClickListener(this); // 清除缓存
		btMoreLogIn.setOnClickListener(this); // 登录
		rlMoreQRCode.setOnClickListener(this); //二维码
		rlSuggest.setOnClickListener(this); // 点建议
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// In the Android lifecycle onResume follows onRestart, so a restart runs the refresh
		// twice. initLoginUserInfo therefore has to be safe to repeat.
		initLoginUserInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initLoginUserInfo();
	}
	
	@Override
	public void onClick(View v) {

		if (v.getId()==ResourceIds.Id.rl_accountmanager) 		// 帐户管理
		{
			accountManager();
		} 
		else if (v.getId()==ResourceIds.Id.rl_opinionfeedback) // 意见反馈
		{
			opinionFeedback();
		} 
		else if (v.getId()==ResourceIds.Id.rl_newversionscheck)  	// 新版本检查
		{
			// The dialog is attached before checkVersion so the update callbacks find it. Each
			// press makes a new one.
			setUpdateDialog(new UpdateDialog(MorePage.this,ResourceIds.StyleIds.MyDialog));
			
			checkVersion();
		} 
		else if (v.getId()==ResourceIds.Id.bt_more_login_out) 	// 退出登录
		{
			loginOut();
			// The inherited logout runs first, and only then is the analytics profile signed off.
			MobclickAgent.onProfileSignOff();
		} 
		else if (v.getId()==ResourceIds.Id.btn_more_login)   // 登录
		{
			Intent intent = new Intent();
			intent.setClass(this, N_MHLoginAty.class);
			// The "type" extra tells the login screen which page started it: "HomePage" here,
			// "MorePage" in showLogingDialogCallback. backView() runs right after the login screen
			// is started.
			intent.putExtra("type", "HomePage");
			startActivity(intent);
			backView();
		} 
		else if(v.getId()==ResourceIds.Id.rl_more_deleteCache)  // 清除缓存
		{
			deleteCacheData();
		} 
		else if(v.getId()==ResourceIds.Id.rl_more_about)    // 关于，即现在的帮助
		{
			showAboutActivity();
		} 
		else if(v.getId() == ResourceIds.Id.rl_more_setting)   //设置
		{
			showSettingActivity();
		}
		else if(v.getId() == ResourceIds.Id.rl_more_qrcode)  //二维码
		{
			// The QR code page is opened directly, not through an inherited helper.
			startActivity(new Intent(this, QRCodePage.class));
		}
		else if(v.getId() == ResourceIds.Id.rl_more_suggest){  //  点建议
			showSuggestActivity();
		}
	}
	
	/**
	 * 设置自动更新弹出框
	 * @param updateDialog
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	@Override
	public void comUpdateCallBack(String tipsStr) {
		updateDialog.showUpdateDialog(tipsStr);
	}
	
	@Override
	public void unComUpdateCallBack(String tipsStr) {
		updateDialog.showUpdateDialog(tipsStr);
	}
	
	
	@Override
	public void noUpdateCallBack() {
		showNotUpdateToast();
	}
	
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back closes the update dialog and consumes the key. Every other key returns false and
		// keeps its default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			updateDialog.OnClose();return true;
		}
		return false;
	}
	
	@Override
	public void onUpdateClick() {
		handlerUpdate();
	}

	@Override
	public void onCancelUpdateClick() {
		// The null check covers a cancel that arrives before any dialog was attached.
		// handlerCancelUpdate runs in both cases.
		if(updateDialog!=null)updateDialog.OnClose();
		handlerCancelUpdate();
	}


	/**
	 * On a login error the stored account is reset to an empty string. The on-screen views are
	 * left unchanged.
	 */
	@Override
	public void loginErrCallback() {
		//清除用户信息
		UserInfo.getInstance(this).setAccount("");
		
	}

	@Override
	public void updateUserNameCallback() {
		tvAccount.setText(getLoginUserName());
	}

	@Override
	public void showLogingDialogCallback() {
		Intent intent = new Intent();
		intent.setClass(this, N_MHLoginAty.class);
		intent.putExtra("type", "MorePage");
		// The login screen is started for a result with request code 3 and type "MorePage".
		startActivityForResult(intent, 3);
	}

	@Override
	public void showClickLoginTextCallback() {
		tvMoreClicklogin.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideClickLoginTextCallback() {
		tvMoreClicklogin.setVisibility(View.GONE);
	}

	@Override
	public void showNewVersionIcoCallback() {
		ivMoreNewIco.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void hideNewVersionIcoCallback() {
		ivMoreNewIco.setVisibility(View.GONE);
		
	}

	@Override
	public void showUserIcoCallback() {
		ivMoreUserIco.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserIcoCallback() {
		ivMoreUserIco.setVisibility(View.GONE);
	}

	


	/**
	 * The two show/hide methods always switch both buttons together, so exactly one of login and
	 * logout is visible.
	 */
	@Override
	public void showLoginOutButtonCallback() {
		//显示退出登录，隐藏登录
		btMoreLoginOut.setVisibility(View.VISIBLE);
		btMoreLogIn.setVisibility(View.GONE);
	}

	@Override
	public void hideLoginOutButtonCallback() {
		//隐藏退出登录，显示登录
		btMoreLoginOut.setVisibility(View.GONE);
		btMoreLogIn.setVisibility(View.VISIBLE);
	}

	
	@Override
	protected void onDestroy() {
		// After super.onDestroy these views are cleared. A login-state callback that arrives later
		// and touches them would throw NullPointerException.
		super.onDestroy();
		
		rlMoreSetting = null; // 设置
		rlAccountManager = null; // 帐户管理
		rlOpinionfeedBack = null; // 意见反馈
		rlNewVersionsCheck = null; // 新版本检查
		rlMoreAbout = null; // 关于
		rlMoreHelp = null; //帮助
		
		btMoreLoginOut = null; // 退出
		
		tvMoreClicklogin = null;
		ivMoreUserIco  = null;
		tvAccount = null;	 
	}


	
	
	

}
