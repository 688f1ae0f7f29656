/*
 * Implements the concrete "more" page. It binds the layout's rows and logout button, sends their
 * clicks to the JwMorePageFun logic, and fills in that class's UI hooks by toggling view
 * visibility. Login state is redrawn on each resume. The version-check row creates a fresh
 * UpdateDialog before each request, so the response handlers have a dialog to show. Dialog buttons
 * and the back key lead to startUpdate and handleUpdateCancel.
 */
package com.belsario.business.jw.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.jw.login.view.JwLoginPage;
import com.belsario.business.jw.more.controller.JwMorePageFun;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;
import com.belsario.localdb.DbManager;

/**
 *@Package com.belsario.business.jw.more.view
 *@ClassName ：JwMorePage
 *@Description：教务模块更多页面显示和功能实现activity
 */

public class JwMorePage extends JwMorePageFun implements View.OnClickListener, UpdateDialog.OnUpdateteClickListener,UpdateDialog.UpdateDialogOnKeyDownListener {

	private TextView accountText = null;

	private TextView loginPromptText = null;

	private ImageView userIcon = null;

	private ImageView newVersionIcon = null;

	private RelativeLayout settingLayout = null;

	private RelativeLayout accountManagerLayout = null;

	private RelativeLayout feedbackLayout = null;

	private RelativeLayout versionCheckLayout = null;

	private RelativeLayout aboutLayout = null;

	private RelativeLayout helpLayout = null;

	private RelativeLayout clearCacheLayout = null;

	private Button logoutButton = null;

	/**
	 * Set only by the version-check click. showUpdateDialog and showForceUpdateDialog dereference
	 * it, so setUpdateDialog must run before a check response arrives.
	 */
	private UpdateDialog updateDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, whose findViewById lookups would otherwise
		// return null.
		this.setContentView(ResourceIds.Layout.jw_page_more);

		initView();
	}
	/**
	 * @Title:initView
	 * @Description:初始化页面控件
	 * @return：void
	 */
	private void initView() {
		CommonTopBackBar commonTopBackBar = (CommonTopBackBar) this
				.findViewById(ResourceIds.Id.ctb_jw_more_top_bar);
		commonTopBackBar.setBackClickListener(this);

		settingLayout = (RelativeLayout) this
				.findViewById(ResourceIds.Id.rl_more_setting);
		// The setting and account rows start hidden, yet bindClickListeners still gives them click
		// listeners.
		settingLayout.setVisibility(View.GONE);

		accountManagerLayout = (RelativeLayout) this
				.findViewById(ResourceIds.Id.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);

		accountText = (TextView) this
				.findViewById(ResourceIds.Id.tv_accountmanager);

		userIcon = (ImageView) this.findViewById(ResourceIds.Id.iv_more_user_ico);

		feedbackLayout = (RelativeLayout) this
				.findViewById(ResourceIds.Id.rl_opinionfeedback);

		versionCheckLayout = (RelativeLayout) this
				.findViewById(ResourceIds.Id.rl_newversionscheck);

		newVersionIcon = (ImageView) this
				.findViewById(ResourceIds.Id.iv_more_newVersion_ico);

		aboutLayout = (RelativeLayout) this.findViewById(ResourceIds.Id.rl_more_about);

		helpLayout = (RelativeLayout) this.findViewById(ResourceIds.Id.rl_more_help);

		clearCacheLayout = (RelativeLayout) this
				.findViewById(ResourceIds.Id.rl_more_deleteCache);

		loginPromptText = (TextView) this
				.findViewById(ResourceIds.Id.tv_more_clicklogin);

		logoutButton = (Button) this.findViewById(ResourceIds.Id.bt_more_login_out);

		bindClickListeners();
		// Icon state is taken from the AppConfig ready flag at creation; login state is applied
		// later in onResume.
		updateNewVersionIcon();


	}
	/**
	 * @Title:bindClickListeners
	 * @Description:绑定button监听事件
	 * @return：void
	 */

	private void bindClickListeners() {
		logoutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		versionCheckLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart is always followed by onResume, so returning to the page runs updateLoginState
		// twice.
		updateLoginState();

	}
	   @Override
	   protected void onResume() {
	        super.onResume();
			updateLoginState();
	    }

	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.rl_accountmanager) {

			onAccountManagerClick();

		} else if (v.getId() == ResourceIds.Id.rl_opinionfeedback) {

			onOpinionFeedbackClick();

		} else if (v.getId() == ResourceIds.Id.rl_newversionscheck) {
			
			// A new dialog is made for each check and registered with this page for its button and
			// key callbacks. It must exist before the request because the response handlers show
			// it.
			this.setUpdateDialog(new UpdateDialog(this, ResourceIds.StyleIds.MyDialog));
			requestVersionCheck();

		} else if (v.getId() == ResourceIds.Id.bt_more_login_out) {

			// The logout button opens the login page via goToLoginPage, which keeps the current
			// account in a fresh user row.
			goToLoginPage();

		} else if (v.getId() == ResourceIds.Id.rl_more_deleteCache) {

			clearCache();

		} else if (v.getId() == ResourceIds.Id.rl_more_about) {

			openAboutPage();

		} else if (v.getId() == ResourceIds.Id.rl_more_setting) {

			openSettingPage();

		} else if (v.getId() == ResourceIds.Id.rl_more_help) {

			onHelpClick();

		}
	}
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}
	@Override
	public void showUpdateDialog(String prompt) {
		// Both update kinds show the same dialog; the forced or optional difference appears only
		// in handleUpdateCancel, through forceUpdate.
		this.updateDialog.showUpdateDialog(prompt);
	}
	@Override
	public void showForceUpdateDialog(String prompt) {
		this.updateDialog.showUpdateDialog(prompt);
	}
	@Override
	public void onLatestVersion() {
		this.showNotUpdateToast();
	}
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returns true only for the back key, after closing the dialog, marking the key as
		// consumed.
		if (keyCode == event.KEYCODE_BACK) {
			// 关闭版本检查框
			updateDialog.OnClose();
			flag = true;
		}
		return flag;
	}
	@Override
	public void onUpdateClick() {
		startUpdate();
	 
	}
	@Override
	public void onCancelUpdateClick() {
		// Closes the dialog first, then handleUpdateCancel ends the process for a forced update or
		// shows the icon again otherwise.
		if (updateDialog != null) {
			updateDialog.OnClose();
		}
		handleUpdateCancel();
	}

	
	@Override
	public void clearAccount() {
		// Empties only the UserInfo account; database rows are left as they are.
		UserInfo.getInstance(JwMorePage.this).setAccount("");
	}
	
	/**
	 * @Title:refreshAccountTitle
	 * @Description:刷新账户
	 * @return:void
	 */
	@Override
	public void refreshAccountTitle() {
		accountText.setText(getAccountTitle());
		
	}
	@Override
	public void goToLoginPage() {
		// Stored rows are replaced by one holding only the current account, with every other field
		// empty. This happens before the login page starts and screenClean runs.
		String account = UserInfo.getInstance().getAccount();
		DbManager.getInstance(this).clearUsers();
		DbManager.getInstance(this).saveUser(account, "", "",
				"", "", "", "", "", "", "", "",
				"", "", "");

		
		Intent intent = new Intent(JwMorePage.this, JwLoginPage.class);
		startActivity(intent);
		screenClean();
	}

	@Override
	public void showLoginPrompt() {
		loginPromptText.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void hideLoginPrompt() {
		loginPromptText.setVisibility(View.GONE);
		
	}

	@Override
	public void showNewVersionIcon() {
		newVersionIcon.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void hideNewVersionIcon() {
		newVersionIcon.setVisibility(View.GONE);
		
	}

	@Override
	public void showUserIcon() {
		userIcon.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void hideUserIcon() {
		userIcon.setVisibility(View.GONE);
		
	}

	@Override
	public void showLogoutButton() {
		logoutButton.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void hideLogoutButton() {
		logoutButton.setVisibility(View.GONE);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view references after the base cleanup has run.
		settingLayout = null;

		accountManagerLayout = null;

		feedbackLayout = null;

		versionCheckLayout = null;

		aboutLayout = null;

		helpLayout = null;

		logoutButton = null;
		
		loginPromptText = null;

		userIcon = null;
		
		accountText = null;
	}

}
