/*
 * Activity for the about screen. It shows the app version, opens the feature-introduction or
 * system-notice web page, and runs the update check inherited from AboutPageFun. When
 * check-version is pressed, a new UpdateDialog is created and this page is registered as its click
 * and key listener before checkVersion runs. The superclass then reports back through
 * comUpdateCallBack, unComUpdateCallBack or noUpdateCallBack. The first two use updateDialog, so
 * it has to be set first.
 */
package com.belsario.business.mh.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.AboutPageFun;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.UpdateDialog;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 类名称：AboutPage
 * 类描述：关于页面
 * 
 */ 
public class AboutPage extends AboutPageFun implements View.OnClickListener ,UpdateDialog.OnUpdateteClickListener,UpdateDialog.UpdateDialogOnKeyDownListener{
	

	private TextView tvAppVersion = null;   //版本号
	private TextView tv_copyRightInfo = null; //版权信息
	private TextView introduce = null;
	private TextView sys_notice = null;
	private TextView checkversion = null;
	private TextView n_topbar_title = null;
	private UpdateDialog updateDialog = null;
	
	/**
	 * Both paths end with "schoolcode=" so gotowebview can append the school code and then add its
	 * own typecode and terrace parameters.
	 */
	private static final String URL_IN = "/zfmobile_versionMB/version/VersionManager_versionList.action?schoolcode=";
	private static final String URL_IV = "/zfmobile_versionMB/version/VersionManager_instructionDetail.action?schoolcode=";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		setContentView(ResourceIds.Layout.page_about);
		n_topbar_title = (TextView) findViewById(ResourceIds.Id.n_topbar_title);
		n_topbar_title.setText(ResourceIds.StringIds.str_tv_about);
		
		tvAppVersion = (TextView) findViewById(ResourceIds.Id.school_and_version);
		tvAppVersion.setText("移动校园" + "  "+getAppVersion());
		
		tv_copyRightInfo = (TextView)findViewById(ResourceIds.Id.tv_copyRightInfo);
		introduce = (TextView)findViewById(ResourceIds.Id.tv_introduce);
		sys_notice = (TextView)findViewById(ResourceIds.Id.tv_sys_notice);
		checkversion = (TextView)findViewById(ResourceIds.Id.tv_checkversion);
		ImageView iv_about_logo = (ImageView)findViewById(ResourceIds.Id.iv_about_logo);
		iv_about_logo.setImageResource(ResourceIds.Drawable2.ico_about_school);

		setViewEventHandler();
		
	}
	
	private void setViewEventHandler(){
		introduce.setOnClickListener(this);
		sys_notice.setOnClickListener(this);
		checkversion.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == ResourceIds.Id.tv_introduce) { // 功能介绍
			gotowebview(1); // IV 功能介绍
			
		} else if (v.getId() == ResourceIds.Id.tv_sys_notice) { // 系统通知
			gotowebview(0); // IN 系统通知		
			
		} else if (v.getId() == ResourceIds.Id.tv_checkversion) { // 检查更新
			
			// Setting the dialog before checkVersion matters because the update callbacks
			// dereference updateDialog. A new dialog on each press replaces the previous one.
			setUpdateDialog(new UpdateDialog(AboutPage.this,ResourceIds.StyleIds.MyDialog));	
		
			checkVersion();
		}
	}
	
	

	/**
	 * 功能介绍。系统通知
	 */
	private void gotowebview(int i) {
		String IV_url = null;
		// The school info must hold at least two '-' separators. For "abc-de-f", schoolcode is
		// "abc" and otherCode is "de". With no '-', indexOf returns -1 and substring throws.
		String schoolInfo = AppUtil.getSchoolInfo(this);
		int schoolindex = schoolInfo.indexOf("-");
		String schoolcode = schoolInfo.substring(0, schoolindex);
		
		String otherCode = schoolInfo.substring(schoolindex+1);
		otherCode = otherCode.substring(0, otherCode.indexOf("-"));
		
		if(i==1){//IV 功能介绍
			// For i == 1 the URL is version server + URL_IV + "abc&typecode=de&terrace=0". Every
			// other value, including 0, uses URL_IN.
			IV_url = AppUtil.getVersionServerAddress(this)+URL_IV+ schoolcode+"&typecode="+otherCode+"&terrace=0";
		}else{					//IN 系统通知
			IV_url = AppUtil.getVersionServerAddress(this)+URL_IN+ schoolcode+"&typecode="+otherCode+"&terrace=0";
		}
		Intent intent = new Intent();
		
		intent.setClass(this, WebModuleOaActivity.class);
		intent.putExtra("url", IV_url);
		// The title is chosen by the same test as the URL, so the page name always matches the
		// page that opens.
		if(i==1){
			intent.putExtra("StrName", "功能介绍");//网页的名字
		}else{
			intent.putExtra("StrName", "系统通知");
		}
		startActivity(intent);
		
	}
	
	
	
	
	/**
	 * 返回按钮
	 * @param v
	 */
	public void backView(View v){
		// The View parameter gives this method the signature Android needs for a click handler
		// declared in a layout.
		finish();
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
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back closes the update dialog and reports the key as handled. Every other key returns
		// false and keeps its normal handling.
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
		// The null check lets a cancel arrive before any dialog has been set. The inherited cancel
		// handling runs either way.
		if(updateDialog!=null)updateDialog.OnClose();
		handlerCancelUpdate();
	}
	
	@Override
	public void comUpdateCallBack(String tipsStr) {
		// Both kinds of update result show the same dialog, and only the tip text supplied by the
		// superclass differs.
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
	public void showNewVersionIcoCallback() {
		
	}

	@Override
	public void noNewVersionIcoCallback() {
	}

	
	

}
