package com.belsario;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏/导航栏着色：在窗口顶部（底部）放一条与系统栏等高的着色视图
 */
public class SystemStatusManager {
	private final Activity activity;
	private View statusBarView;
	private View navigationBarView;

	public SystemStatusManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView = tintView(statusBarView, enabled, "status_bar_height", Gravity.TOP);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarView = tintView(navigationBarView, enabled, "navigation_bar_height", Gravity.BOTTOM);
	}

	public void setStatusBarTintResource(int res) {
		if (statusBarView != null) {
			statusBarView.setBackgroundResource(res);
		}
	}

	public void setNavigationBarTintResource(int res) {
		if (navigationBarView != null) {
			navigationBarView.setBackgroundResource(res);
		}
	}

	private View tintView(View view, boolean enabled, String heightName, int gravity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		if (!enabled) {
			decor.removeView(view);
			return null;
		}
		if (view == null) {
			int id = activity.getResources().getIdentifier(heightName, "dimen", "android");
			int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
			view = new View(activity);
			decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
		}
		return view;
	}
}
