package com.belsario.core.view.circlefloating;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsario.core.R;

/**
 * 悬浮菜单展开后的圆形子按钮
 */
public class SubActionButton extends FrameLayout {
	public static final int THEME_LIGHT = 0, THEME_DARK = 1, THEME_LIGHTER = 2, THEME_DARKER = 3;

	SubActionButton(Context context, int theme, View contentView) {
		super(context);
		setClickable(true);
		setBackgroundResource(theme == THEME_LIGHT ? R.drawable.button_sub_action_selector
				: theme == THEME_DARK ? R.drawable.button_sub_action_dark_selector
				: theme == THEME_LIGHTER ? R.drawable.button_action_selector : R.drawable.button_action_dark_selector);
		int size = getResources().getDimensionPixelSize(R.dimen.sub_action_button_size);
		setLayoutParams(new LayoutParams(size, size));
		if (contentView != null) {
			int margin = getResources().getDimensionPixelSize(R.dimen.sub_action_button_content_margin);
			LayoutParams clp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			clp.setMargins(margin, margin, margin, margin);
			addView(contentView, clp);
		}
	}

	public static class Builder {
		private final Context context;
		private int theme = THEME_LIGHT;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public SubActionButton build() {
			return new SubActionButton(context, theme, contentView);
		}
	}
}
