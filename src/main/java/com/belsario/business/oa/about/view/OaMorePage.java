/*
 * Shows the settings ("more") screen: it looks up its rows, hides the setting and account-manager
 * rows, and sends clicks on rows to the inherited controller actions. Login-dependent views are
 * refreshed on create, restart and resume. The controller calls back into the show and hide
 * methods and the update-dialog methods defined here. A version check first creates and registers
 * a fresh UpdateDialog, and only then calls checkVersion. Logout replaces the stored users with
 * one row that keeps only the account name, opens the login page and calls screenClean.
 */
package com.belsario.business.oa.about.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.oa.about.controller.OaMorePageFun;
import com.belsario.business.oa.login.view.OaLoginPage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;
import com.belsario.localdb.DbManager;

/**系统设置主页面
 * 
 */
public class OaMorePage extends OaMorePageFun implements View.OnClickListener, UpdateDialog.OnUpdateteClickListener, UpdateDialog.UpdateDialogOnKeyDownListener {
	
	private TextView accountText=null;
	private TextView loginHintText=null;
	private ImageView userIcon=null;
	private ImageView newVersionIcon=null;
	private RelativeLayout settingLayout=null;
	private RelativeLayout accountManagerLayout=null;
	private RelativeLayout opinionFeedbackLayout=null;
	private RelativeLayout newVersionCheckLayout=null;
	private RelativeLayout aboutLayout=null;
	private RelativeLayout helpLayout=null;
	private RelativeLayout deleteCacheLayout=null;
	private Button loginOutButton=null;
	/**
	 * Stays null until the first version-check click, so the dialog callbacks rely on that click
	 * having happened.
	 */
	private UpdateDialog updateDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.oa_page_more);
		// Despite its name, this does all view lookup, binds the listeners and does the first
		// login-view refresh.
		showNotOpenToast();
	}
	
	private void showNotOpenToast() {
		CommonTopBackBar topBar = (CommonTopBackBar)findViewById(ResourceIds.Id.ctb_oa_more_top_bar);
		topBar.setBackClickListener(this);
		settingLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_setting);
		// Hidden rows still get click listeners in bindListeners, but a GONE view cannot be
		// tapped, so their branches in onClick are not reached while hidden.
		settingLayout.setVisibility(View.GONE);
		accountManagerLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);
		accountText = (TextView) findViewById(ResourceIds.Id.tv_accountmanager);
		userIcon = (ImageView) findViewById(ResourceIds.Id.iv_more_user_ico);
		opinionFeedbackLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_opinionfeedback);
		newVersionCheckLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_newversionscheck);
		newVersionIcon=(ImageView) findViewById(ResourceIds.Id.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_about);
		helpLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_help);
		deleteCacheLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_more_deleteCache);
		loginHintText = (TextView) findViewById(ResourceIds.Id.tv_more_clicklogin);
		loginOutButton = (Button) findViewById(ResourceIds.Id.bt_more_login_out);
		bindListeners();
		// Called only after every field above has been looked up and every listener bound.
		refreshLoginViews();
	}
	
	private void bindListeners() {
		loginOutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		opinionFeedbackLayout.setOnClickListener(this);
		newVersionCheckLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		deleteCacheLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Android calls onResume right after onRestart, so a return to this page refreshes twice.
		refreshLoginViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first display refreshes twice as well.
		refreshLoginViews();
	}
	
	/*
	 * (non Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Each row is identified by its view id, and ids that match no branch are ignored.
		if (view.getId() == ResourceIds.Id.rl_accountmanager) {
			onAccountClick();
		} else if (view.getId() == ResourceIds.Id.rl_opinionfeedback) {
			onOpinionFeedbackClick();
		} else if (view.getId() == ResourceIds.Id.rl_newversionscheck) {
			// A new dialog replaces any earlier one and must be set before checkVersion, because
			// the show*UpdateDialog callbacks use the updateDialog field.
			setUpdateDialog(new UpdateDialog(this, ResourceIds.StyleIds.MyDialog));
			checkVersion();
		} else if (view.getId() == ResourceIds.Id.bt_more_login_out) {
			logout();
		} else if (view.getId() == ResourceIds.Id.rl_more_deleteCache) {
			openPrimaryPage();
		} else if (view.getId()==ResourceIds.Id.rl_more_about) {
			openAboutPage();			
		} else if (view.getId()==ResourceIds.Id.rl_more_setting) {
			openSettingPage();			
		} else if (view.getId()==ResourceIds.Id.rl_more_help) {
			onHelpClick();			
		}
	}
	
	/**
	 * 设置更新对话框
	 *
	 * @param updateDialog
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		// Registers this page both for the update and cancel buttons and for key events raised
		// inside the dialog.
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showForceUpdateDialog(java.lang.String)
	 */
	@Override
	public void showForceUpdateDialog(String body) {
		// Forced and optional updates open the same dialog with the given body text.
		updateDialog.showUpdateDialog(body);
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showOptionalUpdateDialog(java.lang.String)
	 */
	@Override
	public void showOptionalUpdateDialog(String body) {
		updateDialog.showUpdateDialog(body);
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#retryUpdateCheck()
	 */
	@Override
	public void showNoUpdateToast() {
		showNoUpdateToast2();
	}
	
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateDialog.OnClose();
			return true;
		}
		return false;
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.core.view.UpdateDialog.OnUpdateteClickListener#onUpdateClick()
	 */
	@Override
	public void onUpdateClick() {
		openUpdateUrl();
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.core.view.UpdateDialog.OnUpdateteClickListener#onCancelUpdateClick()
	 */
	@Override
	public void onCancelUpdateClick() {
		// The null check allows a cancel to arrive before any dialog has been set.
		if (updateDialog!=null) {
			updateDialog.OnClose();
		}
		onUpdateCancelled();
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#clearUserName()
	 */
	@Override
	public void clearUserName() {
		// The account is set to an empty string on the UserInfo singleton; it is not set to null.
		UserInfo.getInstance(this).setAccount("");
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#refreshAccountText()
	 */
	@Override
	public void refreshAccountText() {
		// The text shown comes from getAccountDisplayName() in the controller.
		accountText.setText(getAccountDisplayName());
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#logout()
	 */
	@Override
	public void logout() {
		// The account is read before clearUsers so that it can be written back below.
		String username = UserInfo.getInstance().getAccount();
		DbManager.getInstance(this).clearUsers();
		// Leaves one stored user that holds only the account name; every other field is an empty
		// string.
		DbManager.getInstance(this).saveUser(username, "", "","","", "", "","", "", "", "", "","", "");
		Intent intent = new Intent(OaMorePage.this, OaLoginPage.class);
		startActivity(intent);
		// Runs after the login activity has been started, so the login page is already requested
		// before the current screens are cleaned.
		screenClean();
	}

	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showClickLoginText()
	 */
	@Override
	public void showClickLoginText() {
		loginHintText.setVisibility(View.VISIBLE);
	}
	
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#hideClickLoginText()
	 */
	@Override
	public void hideClickLoginText() {
		loginHintText.setVisibility(View.GONE);
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showNewVersionIcon()
	 */
	@Override
	public void showNewVersionIcon() {
		newVersionIcon.setVisibility(View.VISIBLE);
	}

	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#hideNewVersionIcon()
	 */
	@Override
	public void hideNewVersionIcon() {
		newVersionIcon.setVisibility(View.GONE);
	}
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showUserIcon()
	 */
	@Override
	public void showUserIcon() {
		userIcon.setVisibility(View.VISIBLE);
	}

	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#hideUserIcon()
	 */
	@Override
	public void hideUserIcon() {
		userIcon.setVisibility(View.GONE);
	}
	
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#showLoginOutButton()
	 */
	@Override
	public void showLoginOutButton() {
		loginOutButton.setVisibility(View.VISIBLE);
	}
	
	
	/*
	 * (non Javadoc)
	 * @see com.belsario.business.oa.about.controller.OaMorePageFun#clearHelpEntry()
	 */
	@Override
	public void clearHelpEntry() {
		// Hides the logout button; it is the counterpart of showLoginOutButton.
		loginOutButton.setVisibility(View.GONE);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view references after the base teardown, so any later controller callback that
		// reaches these methods would find null fields.
		settingLayout = null;
		accountManagerLayout = null;
        opinionFeedbackLayout = null;
        newVersionCheckLayout = null;
        aboutLayout = null;
        helpLayout = null;
        loginOutButton = null;
        loginHintText = null;
        userIcon = null;
        accountText = null;
	}

	
	

	
}
