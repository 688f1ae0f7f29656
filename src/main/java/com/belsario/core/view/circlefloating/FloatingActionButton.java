package com.belsario.core.view.circlefloating;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsario.core.R;

/**
 * 悬浮在页面角落的圆形主按钮，点击展开FloatingActionMenu
 */
public class FloatingActionButton extends FrameLayout {
	public static final int THEME_LIGHT = 0, THEME_DARK = 1;
	/** 位置：1上中 2右上 3右中 4右下 5下中 6左下 7左中 8左上 */
	private static final int[] GRAVITY = {Gravity.BOTTOM | Gravity.RIGHT, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
			Gravity.TOP | Gravity.RIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.LEFT, Gravity.LEFT | Gravity.CENTER_VERTICAL,
			Gravity.TOP | Gravity.LEFT};

	FloatingActionButton(Activity activity, int theme, View contentView, int position) {
		super(activity);
		setClickable(true);
		setBackgroundResource(theme == THEME_DARK ? R.drawable.button_action_dark_selector : R.drawable.button_action_selector);
		int size = getResources().getDimensionPixelSize(R.dimen.action_button_size);
		int margin = getResources().getDimensionPixelSize(R.dimen.action_button_margin);
		if (contentView != null) {
			int contentMargin = getResources().getDimensionPixelSize(R.dimen.action_button_content_margin);
			LayoutParams clp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			clp.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
			addView(contentView, clp);
		}
		LayoutParams lp = new LayoutParams(size, size, GRAVITY[position >= 0 && position < GRAVITY.length ? position : 0]);
		lp.setMargins(margin, margin, margin, margin);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, lp);
	}

	public static class Builder {
		private final Activity activity;
		private int theme = THEME_LIGHT, position = 4;
		private View contentView;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		/** 建立按钮并加到页面上 */
		public FloatingActionButton build() {
			return new FloatingActionButton(activity, theme, contentView, position);
		}
	}
}
