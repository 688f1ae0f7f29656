package com.belsario.business.mh.affair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.tokenerr.RetryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 门户事务页面基类（com.belsario.AppBaseActivity 在门户事务模块中的名字）
 */
public abstract class mhAppBaseActivity extends AppBaseActivity {

	private static final List<Activity> affairPages = new ArrayList<Activity>();
	/** 令牌过期重新登录后要重试的页面（令牌过期页重新登录后取用） */
	public static RetryCallback retryCallback;

	@Override
	protected void onDestroy() {
		affairPages.remove(this);
		super.onDestroy();
	}

	public void registerActivity(Activity page) {
		affairPages.add(page);
		addView(page);
	}

	public void setRetryCallback(RetryCallback callback) {
		retryCallback = callback;
	}

	public void openPage(Class<?> page, Map<String, String> map, boolean finish) {
		changeView(page, map, finish);
	}

	public void startPage(Class<?> page, Map<String, String> map, boolean finish) {
		changeView(page, map, finish);
	}

	/** 回到已打开的页面（清掉它上面的页面） */
	public void restartPage(Class<?> page, Map<String, String> map, boolean finish) {
		openView(page, map, finish, Intent.FLAG_ACTIVITY_CLEAR_TOP, R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 关闭已打开的事务页面，回到首页 */
	public boolean shouldReturnHome() {
		return finishAll(affairPages);
	}

	public void showMessage(Context context, String msg) {
		contextUtil.showMessage(context, msg);
	}

	public void showProgressDialog() {
		showDialog();
	}

	public void dismissProgressDialog() {
		stopDialog();
	}
}
