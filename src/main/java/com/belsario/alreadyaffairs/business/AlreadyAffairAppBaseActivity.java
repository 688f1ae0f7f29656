package com.belsario.alreadyaffairs.business;

import android.app.Activity;

import com.belsario.AppBaseActivity;

import java.util.Map;

/**
 * 已办事务页面基类（com.belsario.AppBaseActivity 在已办事务模块中的名字）
 */
public abstract class AlreadyAffairAppBaseActivity extends AppBaseActivity {

	public void pushActivity(Activity page) {
		addView(page);
	}

	public void openActivity(Class<?> page, Map<String, String> map, boolean finish) {
		changeView(page, map, finish);
	}

	public void showLoadingDialog() {
		showDialog();
	}

	public void dismissLoadingDialog() {
		stopDialog();
	}
}
