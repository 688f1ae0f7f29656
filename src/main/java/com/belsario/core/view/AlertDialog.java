package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 仿iOS的提示对话框：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	protected final Context context;
	private final int layoutId;
	protected Dialog dialog;
	protected View layout;
	private TextView txtTitle, txtMsg;
	private Button btnNeg, btnPos;
	private boolean showPosBtn, showNegBtn;
	boolean dismissOnPositive = true; // 点击确定后是否关闭

	public AlertDialog(Context context) {
		this(context, R.layout.view_alertdialog);
	}

	AlertDialog(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	public AlertDialog builder() {
		layout = LayoutInflater.from(context).inflate(layoutId, null);
		txtTitle = (TextView) layout.findViewById(R.id.txt_title);
		txtMsg = (TextView) layout.findViewById(R.id.txt_msg);
		btnNeg = (Button) layout.findViewById(R.id.btn_neg);
		btnPos = (Button) layout.findViewById(R.id.btn_pos);
		txtTitle.setVisibility(View.GONE);
		if (txtMsg != null) txtMsg.setVisibility(View.GONE);
		btnNeg.setVisibility(View.GONE);
		btnPos.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(layout);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(title == null || title.length() == 0 ? "标题" : title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setVisibility(View.VISIBLE);
		txtMsg.setText(msg == null || msg.length() == 0 ? "内容" : msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btnPos.setText(text == null || text.length() == 0 ? "确定" : text);
		btnPos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onClick(v);
				if (dismissOnPositive) dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btnNeg.setText(text == null || text.length() == 0 ? "取消" : text);
		btnNeg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/** 没有设置按钮时给一个只关闭对话框的“确定” */
	public void show() {
		if (!showPosBtn && !showNegBtn) setPositiveButton("确定", null);
		btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		layout.findViewById(R.id.img_line).setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
