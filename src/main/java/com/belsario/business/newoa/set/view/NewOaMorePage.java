/*
 * Runs the OA "more" settings screen as the view side of the controller methods it inherits.
 * onCreate inflates the layout, looks up the rows, and hides the account-manager, feedback and
 * help rows. It then binds click listeners and calls refreshAccountEntry, and refreshUserMenu runs
 * again on every onResume. Taps are routed by view id to controller actions. The version-check row
 * creates a fresh UpdateDialog before asking for verification, so the show*UpdateDialog callbacks
 * have a dialog to use.
 */
package com.belsario.business.newoa.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.controller.NewOaMorePageFun;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;
import com.belsario.localdb.DbManager;

/**
 * OA界面更多设置 View 层
 *
 */
public class NewOaMorePage extends NewOaMorePageFun implements View.OnClickListener, UpdateDialog.OnUpdateteClickListener, UpdateDialog.UpdateDialogOnKeyDownListener {
	
	private TextView accountText = null;							//帐号文本
	private TextView clickLoginText = null;							//登录提示文本
	private ImageView userIcon = null;								//登录状态标识
	private ImageView newVersionIcon = null;					//新版本标识
	private RelativeLayout settingLayout = null;				//"设置"控件
	private RelativeLayout accountManagerLayout = null;	//"账号管理"控件
	private RelativeLayout opinionFeedbackLayout = null;	//"意见反馈"控件
	private RelativeLayout newVersionLayout = null;				//"检查新版本"按钮
	private RelativeLayout aboutLayout = null;						//"关于"按钮
	private RelativeLayout helpLayout = null;							//"帮助"按钮
	private RelativeLayout deleteCacheLayout = null;				//"删除本地缓存"按钮
	private Button loginOutButton = null;							//"注销登出"按钮
	private UpdateDialog updateDialog = null;						//更新提示对话框

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_more);
		initViews();
	}
	
	/** 初始化控件 **/
	private void initViews(){
		CommonTopBackBar backBar = (CommonTopBackBar)findViewById(R.id.ctb_oa_more_top_bar);
		backBar.setBackClickListener(this);
		
		settingLayout = (RelativeLayout) findViewById(R.id.rl_more_setting);
		accountManagerLayout = (RelativeLayout) findViewById(R.id.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);
		accountText = (TextView) findViewById(R.id.tv_accountmanager);
		userIcon = (ImageView) findViewById(R.id.iv_more_user_ico);
		opinionFeedbackLayout = (RelativeLayout) findViewById(R.id.rl_opinionfeedback);
		opinionFeedbackLayout.setVisibility(View.GONE);
		newVersionLayout = (RelativeLayout) findViewById(R.id.rl_newversionscheck);
		newVersionIcon = (ImageView) findViewById(R.id.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_more_about);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_more_help);
		helpLayout.setVisibility(View.GONE);
		deleteCacheLayout = (RelativeLayout) findViewById(R.id.rl_more_deleteCache);
		clickLoginText = (TextView) findViewById(R.id.tv_more_clicklogin);

		loginOutButton = (Button) findViewById(R.id.bt_more_login_out);
		
		// Listeners are bound only after every findViewById above, because bindListeners
		// dereferences the fields directly.
		bindListeners();
		
		refreshAccountEntry();
	}
	
	/** 绑定监听器 **/
	private void bindListeners(){
		loginOutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		deleteCacheLayout.setOnClickListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Android calls onResume after onRestart, so on a return to this screen refreshUserMenu
		// runs twice in a row.
		refreshUserMenu();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserMenu();
	}
	/** 点击监听 **/
	@Override
	public void onClick(View v) {
		// Dispatch is by view id, and an id matching no branch does nothing; the logout button
		// leads to showSwitchAccountItem, which performs the full logout.
		if(v.getId() == R.id.rl_accountmanager){		//账号管理
			openUserInfo();
			
		}else if(v.getId() == R.id.rl_opinionfeedback){	//意见反馈
			onHelpClicked();
			
		}else if(v.getId() == R.id.rl_newversionscheck){	//检查新版本
			// A new dialog is made on every tap and registered before the request, because both
			// show*UpdateDialog callbacks and the back-key handler use updateDialog without a null
			// check.
			setUpdateDialog(new UpdateDialog(this, R.style.MyDialog));
			requestVersionVerify();
			
		}else if(v.getId() == R.id.bt_more_login_out){	//注销登录
			showSwitchAccountItem();
			
		}else if(v.getId() == R.id.rl_more_deleteCache){	//删除缓存
			openPrivacyPage();
			
		}else if(v.getId() == R.id.rl_more_about){	//关于
			openOaAbout();
			
		}else if (v.getId() == R.id.rl_more_setting){
			openSettingPage();
			
		}else if(v.getId() == R.id.rl_more_help){	//帮助反馈
			onFeedbackClicked();
		}
	}
	
	/** 自定义更新对话框 **/
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}
	
	@Override
	public void showOptionalUpdateDialog(String prompt) {
		updateDialog.showUpdateDialog(prompt);		
	}
	@Override
	public void showForcedUpdateDialog(String prompt) {
		updateDialog.showUpdateDialog(prompt);		
	}
	
	@Override
	public void hideSwitchAccountItem() {
		showNoUpdateToast();	//显示已经是最新版本的Toast
	}
	
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			updateDialog.OnClose();
			return true;
		}
		return false;
	}
	
	@Override
	public void onUpdateClick() {
		openUpdateUrl();
	}
	
	@Override
	public void onCancelUpdateClick() {
		// updateDialog stays null if the version row was never tapped, so the close is guarded,
		// while onUpdateDismissed runs either way.
		if(updateDialog != null){
			updateDialog.OnClose();
		}
		onUpdateDismissed();
	}
	
	@Override
	public void resetLoginState() {
		UserInfo.getInstance(this).setUserName("");
	}
	
	@Override
	public void showUserHeader() {
		accountText.setText(getAccountName());
	}
	
	@Override
	public void showSwitchAccountItem() {
		// The name is read before UserInfo is reset below so logoutAccount receives the current
		// user; the login page then gets the app's login type under the "LoginTypeName" extra, and
		// screenClean runs last.
		String username = UserInfo.getInstance().getLoginUserName();
		DbManager.getInstance(this).logoutAccount(username);
		stopService();
		
		UserInfo.getInstance(NewOaMorePage.this).reset();
		
		startActivity(new Intent(NewOaMorePage.this, NewOaLoginPage.class).putExtra("LoginTypeName", LogicActivity.appTypeInfo.getLoginTypeName()));
		screenClean();
	}
	
	@Override
	public void showGuestHeader() {
		clickLoginText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showAccountItems() {
		clickLoginText.setVisibility(View.GONE);
	}
	
	/**
	 * startLoginFlow and showLoginFlow only toggle the new-version badge, and
	 * showMessageItems/showGuestItems only toggle the login-state icon.
	 */
	@Override
	public void startLoginFlow() {
		newVersionIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showLoginFlow() {
		newVersionIcon.setVisibility(View.GONE);
	}
	
	@Override
	public void showMessageItems() {
		userIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showGuestItems() {
		userIcon.setVisibility(View.GONE);
	}

	@Override
	public void showLogoutItems() {
		loginOutButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hideLogoutItems() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped only after super.onDestroy(); the feedback, help, cache,
		// new-version icon and dialog fields keep theirs.
		settingLayout = null;
		accountManagerLayout = null;
		newVersionLayout = null;
		aboutLayout = null;
		loginOutButton = null;
		
		clickLoginText = null;
		userIcon = null;
		accountText = null;
	}
}
