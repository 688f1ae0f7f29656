package com.belsario.core.view.circlefloating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击主按钮后，子按钮沿以主按钮为圆心的圆弧（起止角度，0度向右、顺时针）展开；再点收起
 */
public class FloatingActionMenu implements View.OnClickListener {
	private final Activity activity;
	private final View mainActionView;
	private final int startAngle, endAngle, radius;
	private final List<View> subActionItems;
	private boolean open;
	private MenuStateChangeListener stateChangeListener;

	FloatingActionMenu(Builder b) {
		activity = b.activity;
		mainActionView = b.mainActionView;
		startAngle = b.startAngle;
		endAngle = b.endAngle;
		radius = activity.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
		subActionItems = b.subActionItems;
		mainActionView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (open) close(true);
		else open(true);
	}

	public void open(boolean animated) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int[] main = new int[2], base = new int[2];
		mainActionView.getLocationOnScreen(main);
		content.getLocationOnScreen(base);
		float cx = main[0] - base[0] + mainActionView.getWidth() / 2f, cy = main[1] - base[1] + mainActionView.getHeight() / 2f;
		int n = subActionItems.size();
		int steps = Math.abs(endAngle - startAngle) >= 360 || n == 1 ? n : n - 1; // 整圆时首尾不重合
		for (int i = 0; i < n; i++) {
			View item = subActionItems.get(i);
			double angle = Math.toRadians(startAngle + (endAngle - startAngle) * (steps == 0 ? 0 : (double) i / steps));
			ViewGroup.LayoutParams p = item.getLayoutParams();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(p.width, p.height);
			float x = (float) (cx + radius * Math.cos(angle)), y = (float) (cy + radius * Math.sin(angle));
			lp.setMargins((int) (x - p.width / 2f), (int) (y - p.height / 2f), 0, 0);
			content.addView(item, lp);
			if (animated) {
				item.setTranslationX(cx - x);
				item.setTranslationY(cy - y);
				item.animate().translationX(0).translationY(0).setDuration(300).start();
			}
		}
		open = true;
		if (stateChangeListener != null) stateChangeListener.onMenuOpened(this);
	}

	public void close(boolean animated) {
		for (View item : subActionItems) {
			item.animate().cancel();
			if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
		}
		open = false;
		if (stateChangeListener != null) stateChangeListener.onMenuClosed(this);
	}

	public boolean isOpen() {
		return open;
	}

	public void setStateChangeListener(MenuStateChangeListener listener) {
		stateChangeListener = listener;
	}

	public interface MenuStateChangeListener {
		void onMenuOpened(FloatingActionMenu menu);

		void onMenuClosed(FloatingActionMenu menu);
	}

	public static class Builder {
		private final Activity activity;
		private final List<View> subActionItems = new ArrayList<View>();
		private int startAngle = 180, endAngle = 270;
		private View mainActionView;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setStartAngle(int startAngle) {
			this.startAngle = startAngle;
			return this;
		}

		public Builder setEndAngle(int endAngle) {
			this.endAngle = endAngle;
			return this;
		}

		public Builder addSubActionView(View subActionView) {
			subActionItems.add(subActionView);
			return this;
		}

		public Builder attachTo(View mainActionView) {
			this.mainActionView = mainActionView;
			return this;
		}

		public FloatingActionMenu build() {
			return new FloatingActionMenu(this);
		}
	}
}
