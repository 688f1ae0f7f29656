/*
 * Main app-center screen showing a grid of menu entries and a top-bar button that opens the
 * settings page. onCreate sets the layout, and initViews then wires the views and calls loadItems,
 * which leads to populateGrid; this builds a new adapter from the inherited titles and icons.
 * onRestart repeats the load. An item tap opens the activity for its position. The new-mail
 * callback posts message 1 to the handler, which refreshes the adapter on the handler's thread.
 * Pressing back twice ends the process.
 */
package com.belsario.business.oa.appcenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.business.oa.about.view.OaMorePage;
import com.belsario.business.oa.appcenter.controller.OaAppCenterFun;
import com.belsario.business.oa.appcenter.view.adapter.AppCenterAdapter;
import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.counts.UnreadCounts;
import com.belsario.core.util.LogUtil;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.notice.business.notice.view.NoticeListPage;

/**
 * oa应用中心页面
 * 
 */
public class OaAppCenterPage extends OaAppCenterFun implements View.OnClickListener,
		AdapterView.OnItemClickListener, NewMailCallback {

	private GridView gridView = null;
	/**
	 * When true, the next item tap is swallowed and the default selector is restored.
	 */
	private Boolean ignoreItemClick = false;
	/**
	 * The first back press shows a toast and sets this to 1; the next back press, whenever it
	 * comes, calls killProcess.
	 */
	private int backPressCount = 0;

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new AppCenterHandler(this);
	AppCenterAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.oa_page_appcenter);
		initViews();
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadItems();
	}

	private void initViews() {
		TextView topTitle = (TextView) findViewById(ResourceIds.Id.tv_commmon_top_bar_title);
		topTitle.setText(ResourceIds.StringIds.str_tv_app);

		gridView = (GridView) findViewById(ResourceIds.Id.gv_appcenter);
		gridView.setOnItemClickListener(this);

		Button btnLogin = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_login);
		// 导航条上的按钮用作设置入口
		btnLogin.setText(ResourceIds.StringIds.str_btn_setting);
		btnLogin.setOnClickListener(this);
		loadItems();
	}

	/**
	 * Populate the grid with all the items defined in AppCenterFun.
	 */
	@Override
	protected void populateGrid() {
		// A new adapter replaces the old one on each population, which avoids adding the same
		// titles twice after onRestart.
		adapter = new AppCenterAdapter(this, 0);
		// 项目数量
		for (int position = 0; position < getItemCount(); position++) {
			adapter.addItem(getTitle(position), getIcon(position));
		}
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean p = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0) {
				backPressCount ++;
				// The toast text is the "press again" message followed by the app name.
				Toast.makeText(
					this,
					getResources().getString(
						ResourceIds.StringIds.msg_againBackWord)
						+ getResources().getString(
							ResourceIds.StringIds.app_name), Toast.LENGTH_SHORT).show();
				// Returning false without calling super means the first back press does not close
				// the activity.
				return p;
			} else if (backPressCount == 1) {
				// If killProcess returns, the default back handling below still runs.
				killProcess();
			}
		}
		p = super.onKeyDown(keyCode, event);
		return p;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 通过点击位置判断加载哪个界面
		if (!ignoreItemClick) {
			// Positions follow the title order in loadItems: 0 is notices, 1 email, 3 meetings and
			// 5 affairs; 2 (contacts) and 4 (schedule) fall through to default and do nothing.
			switch (position) {
			case 0: {// 通知公告
				startActivity(new Intent(this, NoticeListPage.class));
				break;
			}
			case 1: {// 邮件
				startActivity(new Intent(this, EmailListPage.class));
				break;
			}
			case 3: {// 会议
				startActivity(new Intent(this, MeetingListPage.class));
				break;
			}
			case 5: {// 事务提醒
				startActivity(new Intent(this, AffairsListPage.class));
				break;
			}
			default:
				break;
			}
		} else {
			// 跳过本次点击并恢复默认选择器
			ignoreItemClick = false;
			gridView.setSelector(ResourceIds.Drawable2.gv_bg);
		}

	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Forces the grid to redraw and lay out again each time the page comes back to the
		// foreground.
		gridView.invalidate();
		gridView.requestLayout();
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.btn_commmon_top_bar_login) { // 设置按钮
			changeView(OaMorePage.class, null, false);
		}
	}

	@Override
	public void getNewMailResponse(UnreadCounts result) throws Exception {
		// The base handling runs first; the log then reads the unread count stored in the
		// "emailUnreadCount" preferences, defaulting to 0.
		super.getNewMailResponse(result);
		LogUtil.log("getNewMailResponse", "************count************"
				+ getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE)
						.getInt("emailUnreadCount", 0));
		// The adapter is updated through a message rather than directly, so notifyDataSetChanged
		// runs on the handler's looper thread.
		Message msg = new Message();
		msg.what = 1;
		messageHandler.sendMessage(msg);
	}

}
