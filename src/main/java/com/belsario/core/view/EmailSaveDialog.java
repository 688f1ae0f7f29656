package com.belsario.core.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belsario.core.R;

/**
 * 退出写邮件时询问是否保存草稿
 */
public class EmailSaveDialog extends MyAlertDialog implements MyAlertDialog.MyAlertDialogOnClickListener {
	private onSaveDialogOnClickListener mListener;

	public EmailSaveDialog(Context context, int theme) {
		super(context, theme);
		setMessageContent(R.string.msg_email_save);
		((Button) findViewById(R.id.bt_exit_dialog_ok)).setText("保存");
		((Button) findViewById(R.id.bt_exit_dialog_cancel)).setText("不保存");
		setMyAlertDialogOnClickListener(this);
	}

	public void setOnSaveDialogOnClickListener(onSaveDialogOnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		if (mListener != null) mListener.onSaveDialogOkClick();
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		if (mListener != null) mListener.onSaveDialogCancleClick();
	}

	public interface onSaveDialogOnClickListener {
		void onSaveDialogOkClick();

		void onSaveDialogCancleClick();
	}
}
