package com.belsario.business.mh.accountsafety.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框：输入账号时提示常用邮箱后缀
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] SUFFIXES = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@gmail.com", "@hotmail.com"};

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThreshold(1);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int at = text.indexOf('@');
				List<String> items = new ArrayList<String>();
				for (String suffix : SUFFIXES) {
					if (text.length() > 0 && (at < 0 || (at > 0 && suffix.startsWith(text.substring(at)) && !suffix.equals(text.substring(at))))) {
						items.add((at < 0 ? text : text.substring(0, at)) + suffix);
					}
				}
				setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
			}
		});
	}

	/** 提示项的过滤由输入监听完成 */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering("", keyCode);
	}
}
