package com.belsario.core.view;

import android.content.Context;
import android.widget.EditText;

import com.belsario.core.R;

/**
 * 带输入框的提示对话框（如签名密码）；点击确定不自动关闭，由页面校验通过后调用dismiss()
 */
public class CommonDialog extends AlertDialog {

	public CommonDialog(Context context) {
		super(context, R.layout.dialog_common);
		dismissOnPositive = false;
	}

	@Override
	public CommonDialog builder() {
		super.builder();
		return this;
	}

	/** 输入框中的内容 */
	public String getMsg() {
		return ((EditText) layout.findViewById(R.id.edit_msg)).getText().toString();
	}
}
