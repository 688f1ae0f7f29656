package com.belsario.minuts.bussiness.minuts.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 等待提醒框：帧动画加提示文字
 */
public class CustomProgressDialog extends Dialog {

	private final ImageView animView;

	/**
	 * @param content 提示文字
	 * @param animRes 帧动画资源
	 */
	public CustomProgressDialog(Context context, String content, int animRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		animView = new ImageView(context);
		animView.setBackgroundResource(animRes);
		layout.addView(animView);
		TextView text = new TextView(context);
		text.setText(content);
		layout.addView(text);
		setContentView(layout);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Drawable d = animView.getBackground();
		if (hasFocus && d instanceof AnimationDrawable) {
			((AnimationDrawable) d).start();
		}
	}
}
