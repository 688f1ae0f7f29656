package com.belsario.core.view;

import android.content.Context;
import android.view.View;

/**
 * 确认提示对话框（如删除邮件、重新加载）
 */
public class NoticeDialog extends MyAlertDialog implements MyAlertDialog.MyAlertDialogOnClickListener {
	private OnNoticeDialogOnClickListener mListener;

	public NoticeDialog(Context context, int theme, String message) {
		super(context, theme);
		setMessageContent(message);
		setMyAlertDialogOnClickListener(this);
	}

	public void setOnNoticeDialogOnClickListener(OnNoticeDialogOnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		if (mListener != null) mListener.OnNoticeDialogOkClick();
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		if (mListener != null) mListener.OnNoticeDialogCancelClick();
	}

	public interface OnNoticeDialogOnClickListener {
		void OnNoticeDialogOkClick();

		void OnNoticeDialogCancelClick();
	}
}
