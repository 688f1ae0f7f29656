package com.belsario.vote.business.vote.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 悬浮按钮（打开排行榜）
 */
public class CustomFAB extends ImageButton {
	public CustomFAB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
