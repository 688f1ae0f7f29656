/*
 * Rewrites the watched EditText from onTextChanged whenever its text breaks the decimal format,
 * and moves the cursor to match the new text; the other two callbacks do nothing.
 */
package com.belsario.onecard.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 文本监听处理类
 */
class DecimalTextWatcher implements TextWatcher {
	private final EditText editText;
	final RechargeFragment fragment;

	DecimalTextWatcher(RechargeFragment rechargeFragment,
			EditText editText) {
		fragment = rechargeFragment;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	// 限制最多两位小数，补全开头的小数点，去掉多余的前导0
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(".")) {
			// Counts the digits after the point: for "12.345" that is 6 - 1 - 2 = 3, so the text
			// is cut to "12.34".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				editText.setText(s);
				editText.setSelection(s.length());
			}
		}
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			editText.setText(s);
			editText.setSelection(2);
		}

		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				// A leading 0 not followed by a point collapses the whole text to "0", so "05"
				// becomes "0".
				editText.setText(s.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
