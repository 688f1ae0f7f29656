package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页顶栏图标
 */
public class CustomImageView extends ImageView {
	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
