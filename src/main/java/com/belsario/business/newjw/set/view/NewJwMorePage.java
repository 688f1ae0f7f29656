/*
 * Settings screen for the newjw module, built on the inherited NewJwMorePageFun. Creation looks up
 * every row, hides the setting, account-manager, feedback and help rows, gives all rows one shared
 * click listener and loads the login state. onClick routes each tap by view id to an inherited
 * action. The class also overrides display callbacks such as showUpdateDialog and
 * showAccountPanel, each of which changes one of its own views or the update dialog. The version
 * check needs an UpdateDialog, which is created fresh on each check click and registered with this
 * activity for its button and key callbacks.
 */
package com.belsario.business.newjw.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.ResourceIds.StyleIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newjw.set.controller.NewJwMorePageFun;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.UpdateDialog;
import com.belsario.localdb.DbManager;

public class NewJwMorePage extends NewJwMorePageFun implements View.OnClickListener,
		UpdateDialog.OnUpdateteClickListener, UpdateDialog.UpdateDialogOnKeyDownListener {

	private TextView accountManagerText = null;
	private TextView loginText = null;
	private ImageView userIcon = null;
	private ImageView newVersionIcon = null;
	private RelativeLayout settingLayout = null;
	private RelativeLayout accountManagerLayout = null;
	private RelativeLayout opinionFeedbackLayout = null;
	private RelativeLayout newVersionLayout = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout helpLayout = null;
	private RelativeLayout deleteCacheLayout = null;

	private Button loginOutButton = null;

	private UpdateDialog updateDialog = null;

	private ImageButton backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.newjw_page_more);
		showUnopenedToast();
	}

	/**
	 * Looks up the views, hides four rows, then wires listeners and loads the login state; the
	 * lookups must come first because setListeners dereferences every field it touches.
	 */
	private void showUnopenedToast() {
		backButton = (ImageButton) findViewById(Id.btn_common_back);
		TextView titleTextview = (TextView) findViewById(Id.tv_common_back_title);
		titleTextview.setText(getString(StringIds.str_btn_setting));

		settingLayout = (RelativeLayout) findViewById(Id.rl_more_setting);
		settingLayout.setVisibility(View.GONE);

		accountManagerLayout = (RelativeLayout) findViewById(Id.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);

		accountManagerText = (TextView) findViewById(Id.tv_accountmanager);
		userIcon = (ImageView) findViewById(Id.iv_more_user_ico);

		opinionFeedbackLayout = (RelativeLayout) findViewById(Id.rl_opinionfeedback);
		opinionFeedbackLayout.setVisibility(View.GONE);

		newVersionLayout = (RelativeLayout) findViewById(Id.rl_newversionscheck);
		newVersionIcon = (ImageView) findViewById(Id.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) findViewById(Id.rl_more_about);

		helpLayout = (RelativeLayout) findViewById(Id.rl_more_help);
		helpLayout.setVisibility(View.GONE);

		deleteCacheLayout = (RelativeLayout) findViewById(Id.rl_more_deleteCache);

		loginText = (TextView) findViewById(Id.tv_more_clicklogin);
		loginOutButton = (Button) findViewById(Id.bt_more_login_out);

		setListeners();
		refreshLoginState();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		loginOutButton.setOnClickListener(this);

		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		opinionFeedbackLayout.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		deleteCacheLayout.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to a stopped activity runs onRestart and then onResume, so refreshUserSection
		// is called twice on that path and once on first start.
		refreshUserSection();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserSection();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Id.rl_accountmanager) {
			openUserInfo();
		} else if (v.getId() == Id.rl_opinionfeedback) {
			openFeedBack();
		} else if (v.getId() == Id.rl_newversionscheck) {
			// A new dialog is made and registered before checkVersion, so the update callbacks
			// below find a non-null updateDialog.
			this.setUpdateDialog(new UpdateDialog(this, StyleIds.MyDialog));
			checkVersion();
		} else if (v.getId() == Id.bt_more_login_out) {
			showLoginPrompt();
		} else if (v.getId() == Id.rl_more_deleteCache) {
			openPrivacy();
		} else if (v.getId() == Id.rl_more_about) {
			openAbout();
		} else if (v.getId() == Id.rl_more_setting) {
			openSettings();
		} else if (v.getId() == Id.rl_more_help) {
			showFeatureUnavailable();
		} else if (v.getId() == Id.btn_common_back) {
			backView();
		}
	}

	/**
	 * Stores the dialog and makes this activity the listener for its update and cancel buttons and
	 * its key presses, so the interface methods below act as its callbacks.
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		updateDialog.setOnUpdateteClickListener(this);
		updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	@Override
	public void showUpdateDialog(String contentStr) {
		updateDialog.showUpdateDialog(contentStr);

	}

	/**
	 * The forced case shows the dialog in exactly the same way as the normal case.
	 */
	@Override
	public void showForceUpdateDialog(String contentStr) {
		updateDialog.showUpdateDialog(contentStr);
	}

	@Override
	public void hideUpdateProgress() {
		// Here this only shows the no-update toast.
		showNoUpdateToast();
	}

	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back closes the dialog and returns true to consume the key; any other key returns false
		// and is left unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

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
		// updateDialog stays null until the first version-check click, hence the guard;
		// onUpdateCancelled runs either way.
		if (updateDialog != null) {
			updateDialog.OnClose();
		}
		this.onUpdateCancelled();
	}

	@Override
	public void resetLoginState() {
		// Only sets the stored account to the empty string, unlike showLoginPrompt, which resets
		// the whole UserInfo.
		UserInfo.getInstance(this).setAccount("");
	}

	@Override
	public void onLogoutDone() {
		accountManagerText.setText(getAccountTitle());
	}

	@Override
	public void showLoginPrompt() {
		// The account id is read before reset clears UserInfo, and that id is then used to log the
		// account out of the local database; the login page receives the app's login type name as
		// an extra, and screenClean runs after the navigation starts.
		String userID = UserInfo.getInstance().getAccount();
		DbManager.getInstance(this).logoutAccount(userID);
		UserInfo.getInstance(this).reset();
		startActivity(new Intent(this, NewJwLoginPage.class).putExtra("LoginTypeName", LogicActivity.appTypeInfo.getLoginTypeName()));
		this.screenClean();
	}

	@Override
	public void showLoginText() {
		loginText.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshProfile() {
		loginText.setVisibility(View.GONE);
	}

	@Override
	public void startUpdateFlow() {
		// Shows the new-version marker on the version-check row; hideLoginPanel below hides the
		// same icon.
		newVersionIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoginPanel() {
		newVersionIcon.setVisibility(View.GONE);
	}

	@Override
	public void showUserPanel() {
		userIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserPanel() {
		userIcon.setVisibility(View.GONE);
	}

	@Override
	public void showAccountPanel() {
		// The logout button is shown by showAccountPanel and hidden by hideAccountPanel.
		loginOutButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAccountPanel() {
		loginOutButton.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Drops the listed view references after the base class teardown.
		super.onDestroy();
		this.settingLayout = null;
		this.accountManagerLayout = null;
		this.opinionFeedbackLayout = null;
		this.newVersionLayout = null;
		this.aboutLayout = null;
		this.helpLayout = null;
		this.loginOutButton = null;

		this.loginText = null;
		this.userIcon = null;
		this.accountManagerText = null;
	}

}
