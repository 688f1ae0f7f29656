/*
 * A GridView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, about the largest size a
 * MeasureSpec can hold, so it takes the full height of all its rows instead of scrolling.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以int最大值右移两位作为高度上限的MeasureSpec，使内容完全展开
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
