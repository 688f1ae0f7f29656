package com.belsario.business.loading.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.loading.controller.LoadingFun;
import com.belsario.core.view.UpdateDialog;

/**
 * 加载页：检查版本，获取业务类型后进入登录页或首页
 */
public class LoadingActivity extends LoadingFun implements UpdateDialog.OnUpdateteClickListener,
		UpdateDialog.UpdateDialogOnKeyDownListener {

	private UpdateDialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_loading);
		requestVersionCompare();
	}

	@Override
	public void proceedToApp() {
		retryLoading();
		refreshToken();
		loadEmailInfo();
	}

	@Override
	public void showForcedUpdate(String updateMessage) {
		showUpdate(updateMessage);
	}

	@Override
	public void showOptionalUpdate(String updateMessage) {
		showUpdate(updateMessage);
	}

	private void showUpdate(String updateMessage) {
		updateDialog = new UpdateDialog(this, R.style.MyDialog);
		updateDialog.setOnUpdateteClickListener(this);
		updateDialog.setUpdateDialogOnKeyDownListener(this);
		updateDialog.showUpdateDialog(updateMessage);
	}

	@Override
	public void showNotice(String noticeMesage) {
		Toast.makeText(this, noticeMesage, Toast.LENGTH_SHORT).show();
	}

	//立即更新：打开下载地址
	@Override
	public void onUpdateClick() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUpdateUrl())));
		updateDialog.OnClose();
		onUpdateDecision();
	}

	@Override
	public void onCancelUpdateClick() {
		updateDialog.OnClose();
		onUpdateDecision();
	}

	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancelUpdateClick();
			return true;
		}
		return false;
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			killProcess();
			return true;
		}
		return false;
	}
}
