package com.belsario.core.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 版本更新提示对话框
 */
public class UpdateDialog extends MyAlertDialog implements MyAlertDialog.MyAlertDialogOnClickListener, MyAlertDialog.MyAlertDialogOnKeyDownListener {
	private OnUpdateteClickListener mListener;
	private UpdateDialogOnKeyDownListener mKeyListener;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		((TextView) findViewById(R.id.tv_exit_dialog_title)).setText("版本更新");
		((Button) findViewById(R.id.bt_exit_dialog_ok)).setText("立即更新");
		((Button) findViewById(R.id.bt_exit_dialog_cancel)).setText("以后再说");
		setMyAlertDialogOnClickListener(this);
		setMyAlertDialogOnKeyDownListener(this);
	}

	/** 显示更新说明 */
	public void showUpdateDialog(String message) {
		setMessageContent(message);
		show();
	}

	public void OnClose() {
		dismiss();
	}

	public void setOnUpdateteClickListener(OnUpdateteClickListener listener) {
		mListener = listener;
	}

	public void setUpdateDialogOnKeyDownListener(UpdateDialogOnKeyDownListener listener) {
		mKeyListener = listener;
	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		if (mListener != null) mListener.onUpdateClick();
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		if (mListener != null) mListener.onCancelUpdateClick();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		return mKeyListener != null && mKeyListener.UpdateDialogOnKeyDownClick(keyCode, event);
	}

	public interface OnUpdateteClickListener {
		void onUpdateClick();

		void onCancelUpdateClick();
	}

	public interface UpdateDialogOnKeyDownListener {
		boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}
}
