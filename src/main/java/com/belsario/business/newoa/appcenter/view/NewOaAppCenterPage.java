/*
 * Home grid for the OA module, showing seven feature entries, a timed greeting and a settings
 * button. initViews binds the grid and the button, then loadItems fills the parent's titles and
 * calls bindAdapter, which builds a fresh AppCenterAdapter from the parent's arrays; onRestart
 * repeats this, so returning to the screen rebuilds the grid. Grid taps open a screen chosen by
 * position, and the settings button switches to NewOaMorePage. A new-mail response sends a message
 * with what 1 to NewOaAppCenterHandler, which refreshes the adapter.
 */
package com.belsario.business.newoa.appcenter.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds.Drawable2;
import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.business.newoa.appcenter.controller.NewOaAppCenterFun;
import com.belsario.business.newoa.appcenter.view.adapter.AppCenterAdapter;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.codes.CodeConstants;
import com.belsario.core.counts.UnreadCounts;
import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.util.LogUtil;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Calendar;

public class NewOaAppCenterPage extends NewOaAppCenterFun implements View.OnClickListener,
		AdapterView.OnItemClickListener, NewMailCallback {
	/** 应用列表 */
	private GridView gridView = null;
	private ImageView settingButton = null;
	/**
	 * When true, the next grid tap is swallowed and the selector is reset instead of navigating.
	 */
	private Boolean ignoreNextClick = false;
	/**
	 * Counts back presses for the press-again-to-exit behaviour in onKeyDown.
	 */
	private int backPressCount = 0;
	AppCenterAdapter adapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new NewOaAppCenterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.newoa_page_appcenter);
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadItems();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		gridView = (GridView) findViewById(Id.gv_appcenter);
		gridView.setOnItemClickListener(this);

		settingButton = (ImageView) findViewById(Id.bt_oa_setting);
		settingButton.setOnClickListener(this);

		// gridView must be set before loadItems, since bindAdapter attaches the new adapter to it.
		loadItems();
		showGreeting();
	}

	private void showGreeting() {

		TextView textView = (TextView) findViewById(Id.tv_lgoin_user_name);
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String greetContent = "";
		// HOUR_OF_DAY runs 0–23: hours 0–11 give the morning text, 12–17 the afternoon text and
		// 18–23 the evening text, so at 14:00 the afternoon text is chosen.
		if (hour <= 11) {
			greetContent = getString(StringIds.str_prompt_goodmorning);
		} else if (hour <= 17) {
			greetContent = getString(StringIds.str_prompt_goodafternoon);
		} else {
			greetContent = getString(StringIds.str_prompt_goodevening);
		}

		textView.setText(greetContent);

		Resources res = getResources();
		// This second setText replaces the first, adding the user's real name and the teacher
		// suffix after the greeting.
		textView.setText(greetContent + UserInfo.getInstance(this).getRealName()
				+ res.getString(StringIds.str_prompt_teacher));
	}

	@Override
	protected void bindAdapter() {
		// A new adapter is made on each call, so a reload replaces the items instead of adding
		// them a second time.
		adapter = new AppCenterAdapter(this, 0);
		for (int i = 0; i < getItemCount(); i++) {
			adapter.addItem(getTitle(i), getIcon(i));
		}
		gridView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press increments the count, shows the press-again toast naming the app and
			// returns false without calling super; a press while the count is 1 calls killProcess
			// and then passes the event to super.
			if (backPressCount == 0) {
				backPressCount++;
				Toast.makeText(this, getResources().getString(StringIds.msg_againBackWord)
						+ getResources().getString(StringIds.app_name), Toast.LENGTH_SHORT).show();
				return false;
			} else if (backPressCount == 1) {
				killProcess();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		if (!ignoreNextClick) {
			// Positions follow the title order from loadItems; position 4 (schedule) has no case,
			// so tapping it does nothing.
			switch (position) {

			case 0:// 通知公告
				startActivity(new Intent(this, NoticeListPage.class));
				break;
			case 1:// 邮件
				startActivity(new Intent(this, EmailListPage.class));
				break;
			case 2:// 通讯录
				startActivity(new Intent(this, DirectoriesActivity.class));
				break;
			case 3:// 会议管理
				startActivity(new Intent(this, MeetingListPage.class));
				break;
			case 5:// 事务
				startActivity(new Intent(this, AffairsListPage.class));
				break;
			case 6:// 公文拟办
				// The module code is set on the web activity before it is started.
				WebModuleOaActivity.setModule(CodeConstants.CODE_20);
				startActivity(new Intent(this, WebModuleOaActivity.class));
				break;
			}
		} else {
			ignoreNextClick = false;
			gridView.setSelector(Drawable2.gv_bg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新界面
		gridView.invalidate();
		gridView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Id.bt_oa_setting) {
			changeView(NewOaMorePage.class, null, false);
		}
	}

	@Override
	public void getNewMailResponse(UnreadCounts unreadCounts) throws Exception {
		super.getNewMailResponse(unreadCounts);
		// The stored unread mail count (mode 0, private) is read only for logging; the refresh
		// itself goes through the handler with what 1.
		SharedPreferences preferences = getSharedPreferences("emailUnreadCount", 0);
		int count = preferences.getInt("emailUnreadCount", 0);
		LogUtil.log("getNewMailResponse", "************count************" + count);
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

}
