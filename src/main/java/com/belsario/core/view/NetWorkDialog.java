package com.belsario.core.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.belsario.core.R;

/**
 * 网络提示对话框（重试/退出、下载/取消）
 */
public class NetWorkDialog extends MyAlertDialog implements MyAlertDialog.MyAlertDialogOnClickListener, MyAlertDialog.MyAlertDialogOnKeyDownListener {
	private NetWorkDialogOnClickListener mListener;
	private NetWorkDialogOnKeyDownListener mKeyListener;

	public NetWorkDialog(Context context, int theme) {
		super(context, theme);
		setMyAlertDialogOnClickListener(this);
		setMyAlertDialogOnKeyDownListener(this);
	}

	/** 设置确定、取消按钮的文字 */
	public void setSelectorText(String okText, String cancelText) {
		((Button) findViewById(R.id.bt_exit_dialog_ok)).setText(okText);
		((Button) findViewById(R.id.bt_exit_dialog_cancel)).setText(cancelText);
	}

	public void showNetWorkDialog(String message) {
		setMessageContent(message);
		show();
	}

	public void onClose() {
		dismiss();
	}

	public void setNetWorkDialogOnClickListener(NetWorkDialogOnClickListener listener) {
		mListener = listener;
	}

	public void setNetWorkDialogOnKeyDownListener(NetWorkDialogOnKeyDownListener listener) {
		mKeyListener = listener;
	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		if (mListener != null) mListener.OnSettingClick();
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		if (mListener != null) mListener.OnCancelClick();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		return mKeyListener != null && mKeyListener.NetWorkDialogOnKeyDownClick(keyCode, event);
	}

	public interface NetWorkDialogOnClickListener {
		void OnSettingClick();

		void OnCancelClick();
	}

	public interface NetWorkDialogOnKeyDownListener {
		boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}
}
