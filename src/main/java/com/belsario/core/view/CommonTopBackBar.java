package com.belsario.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 带返回按钮和标题的顶部栏，标题、字号、颜色和返回按钮背景由xml属性设置
 */
public class CommonTopBackBar extends RelativeLayout implements View.OnClickListener {
	private OnBackClickListener mBackClickListener;

	public CommonTopBackBar(Context context) {
		this(context, null);
	}

	public CommonTopBackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_back_title, this);
		TextView title = (TextView) findViewById(R.id.tv_common_back_title);
		View back = findViewById(R.id.btn_common_back);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBackBar);
		title.setText(a.getString(R.styleable.CommonTopBackBar_titleText));
		if (a.hasValue(R.styleable.CommonTopBackBar_titleTextSize))
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CommonTopBackBar_titleTextSize, 0));
		if (a.hasValue(R.styleable.CommonTopBackBar_titleTextColor))
			title.setTextColor(a.getColor(R.styleable.CommonTopBackBar_titleTextColor, 0));
		if (a.hasValue(R.styleable.CommonTopBackBar_backButtonBackground))
			back.setBackgroundDrawable(a.getDrawable(R.styleable.CommonTopBackBar_backButtonBackground));
		a.recycle();
		back.setOnClickListener(this);
	}

	public void setBackClickListener(OnBackClickListener listener) {
		mBackClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mBackClickListener != null) mBackClickListener.onBackClick(v);
	}

	public interface OnBackClickListener {
		void onBackClick(View v);
	}
}
