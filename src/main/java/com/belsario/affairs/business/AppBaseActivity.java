package com.belsario.affairs.business;

import android.app.Activity;

import com.belsario.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事务页面基类（com.belsario.AppBaseActivity 在事务模块中的名字）：记录事务页面，提交后关闭它们回到列表
 */
public abstract class AppBaseActivity extends com.belsario.AppBaseActivity {

	private static final List<Activity> affairPages = new ArrayList<Activity>();

	@Override
	protected void onDestroy() {
		affairPages.remove(this);
		super.onDestroy();
	}

	public void pushActivity(Activity page) {
		affairPages.add(page);
		addView(page);
	}

	public void launchActivity(Class<?> page, Map<String, String> map, boolean finish) {
		changeView(page, map, finish);
	}

	/** 以返回的动画打开页面 */
	public void launchActivityReverse(Class<?> page, Map<String, String> map, boolean finish) {
		openView(page, map, finish, 0, R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 关闭已打开的事务页面 */
	public boolean finishBackToDetail() {
		return finishAll(affairPages);
	}

	public void showLoading() {
		showDialog();
	}

	public void startLoading() {
		showDialog();
	}

	public void hideLoading() {
		stopDialog();
	}
}
