package com.belsario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.counts.UnreadCounts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 页面基类：记录打开的页面、页面跳转、提示、加载框、网络状态、未读邮件数
 */
public abstract class AppBaseActivity extends Activity implements NewMailCallback, CommonTopBackBar.OnBackClickListener {

	/** 已打开的页面（退出程序时逐个关闭） */
	private static final List<Activity> pages = new ArrayList<Activity>();

	public final ContextUtil contextUtil = new ContextUtil();
	public InputMethodManager imm;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		stopDialog();
		pages.remove(this);
		super.onDestroy();
	}

	/** 记录页面 */
	public void addView(Activity page) {
		if (!pages.contains(page)) {
			pages.add(page);
		}
	}

	/** 返回上一页 */
	@Override
	public void onBackClick(View v) {
		backView();
	}

	public void backView() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 打开页面，map 中的值作为参数；finish 为 true 时关闭当前页 */
	public void changeView(Class<?> page, Map<String, String> map, boolean finish) {
		openView(page, map, finish, 0, R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void openView(Class<?> page, Map<String, String> map, boolean finish, int flags, int enterAnim, int exitAnim) {
		Intent intent = new Intent(this, page).addFlags(flags);
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		startActivity(intent);
		if (finish) {
			finish();
		}
		overridePendingTransition(enterAnim, exitAnim);
	}

	public static void showActivity(Activity from, Class<?> page) {
		showActivity(from, page, null);
	}

	public static void showActivity(Activity from, Class<?> page, Bundle extras) {
		Intent intent = new Intent(from, page);
		if (extras != null) {
			intent.putExtras(extras);
		}
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 打开页面并关闭当前页 */
	public void skipActivity(Activity from, Class<?> page) {
		showActivity(from, page);
		from.finish();
	}

	public void showToast(Context context, String msg) {
		contextUtil.showToast(context, msg);
	}

	/** 显示加载框 */
	public void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.msg_loadWord));
		}
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/** 关闭加载框 */
	public void stopDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 关闭所有记录的页面 */
	public void screenClean() {
		finishAll(pages);
		finish();
	}

	protected static boolean finishAll(List<Activity> list) {
		for (Activity page : new ArrayList<Activity>(list)) {
			page.finish();
		}
		list.clear();
		return true;
	}

	/** 退出程序 */
	public void killProcess() {
		screenClean();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 两次按返回键的间隔在1.5秒内时退出程序 */
	public boolean isKillProcess(Date starDate) {
		return starDate != null && (new Date().getTime() - starDate.getTime()) / 1000 < 1.5;
	}

	public boolean isNet(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 未读邮件数：保存下来，页面从 SharedPreferences 读取 */
	@Override
	public void getNewMailResponse(UnreadCounts counts) throws Exception {
		if (counts != null) {
			getSharedPreferences("emailUnreadCount", 0).edit().putInt("emailUnreadCount", counts.getTaskCount()).commit();
			getSharedPreferences("UnreadCount", 0).edit().putInt("emailUnreadCount", counts.getTaskCount()).commit();
		}
	}

	/** 提示、网络与用户类型 */
	public class ContextUtil {
		public void showToast(Context context, String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

		public void showMessage(Context context, String msg) {
			showToast(context, msg);
		}

		public boolean isEnableNetwork() {
			return isNet(AppBaseActivity.this);
		}

		public boolean isAvailable() {
			return isNet(AppBaseActivity.this);
		}

		/** 1 学生，2 教师，0 其他（门户角色 XS 学生 / JS 教职工） */
		public int getUserType() {
			String role = UserInfo.getInstance(AppBaseActivity.this).getRole();
			return "student".equals(role) || "XS".equals(role) ? 1 : "teacher".equals(role) || "JS".equals(role) ? 2 : 0;
		}
	}
}
