/*
 * Main browse screen: two LostFoundListFragment instances, built with "0" and "1", share one frame
 * and are switched by hiding and showing. searchType follows the visible list so the search screen
 * gets the same type. A floating action menu, built shortly after onCreate, offers three
 * shortcuts. Their clicks go through a Handler that closes the menu first and opens the chosen
 * screen after a delay. Opening this screen also clears isfirst, so ChoiceTypeActivity is skipped
 * next time.
 */
package com.belsario.business.lostandfound.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.core.view.circlefloating.FloatingActionButton;
import com.belsario.core.view.circlefloating.FloatingActionMenu;
import com.belsario.core.view.circlefloating.FloatingActionMenu.MenuStateChangeListener;
import com.belsario.core.view.circlefloating.SubActionButton;

public class LostFoundBrowseActivity extends LostAndFoundBrowseFun implements OnClickListener {

	// Views
	private ImageButton lfBack;

	private ImageView iv_search;

	private TextView tvReceived;
	private TextView tvUnreceive;

	private LostFoundListFragment fragmentReceived;
	private LostFoundListFragment fragmentUnreceived;

	/**
	 * floatMenu is null until runnable builds it about 200 ms after onCreate, and again after
	 * onDestroy; hideMenu checks for null.
	 */
	FloatingActionMenu floatMenu;
	ImageView fabContent;
	/**
	 * Holds "0" or "1", matching the fragment currently shown, and is passed in a bundle to the
	 * search and settings screens.
	 */
	String searchType;

	// Handler
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initFloatingActionButton();
		}
	};

	/**
	 * CLOSE_MENU is sent at once and the SHOW_ codes 500 ms later, so the menu can close before a
	 * new screen appears.
	 */
	private final int CLOSE_MENU = 11;
	private final int SHOW_LIST = 12;
	private final int SHOW_EDIT = 13;
	private final int SHOW_SEARCH = 14;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case CLOSE_MENU:
				floatMenu.close(true);
				break;

			case SHOW_LIST:
				showActivity(LostFoundBrowseActivity.this,MyLostFoundActivity.class);
				break;
			case SHOW_EDIT:
				showActivity(LostFoundBrowseActivity.this,LostFoundEditActivity.class);

				break;
			// Tag 3 leads here and opens ChangeTypeActivity, passing the current searchType.
			case SHOW_SEARCH:
				Bundle bundle = new Bundle();
				bundle.putString("searchType", searchType);
				showActivity(LostFoundBrowseActivity.this,ChangeTypeActivity.class, bundle);

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set Layouts
		setContentView(ResourceIds.Layout.lost_fount_browse);
		lfBack = (ImageButton) findViewById(ResourceIds.Id.lf_back);
		lfBack.setOnClickListener(this);
		iv_search = (ImageView) findViewById(ResourceIds.Id.sreach_lostandfound);
		iv_search.setOnClickListener(this);

		// Set Received/Unreceived Index Select Event
		tvUnreceive = (TextView) findViewById(ResourceIds.Id.lf_unreceive);
		tvReceived = (TextView) findViewById(ResourceIds.Id.lf_received);
		tvUnreceive.setOnClickListener(this);
		tvReceived.setOnClickListener(this);

		// The screen starts on the "0" list. Only this fragment is added now; the other is created
		// on the first switch.
		searchType = "0";
		
		fragmentUnreceived = new LostFoundListFragment("0", "", "");
		getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.lf_frame, fragmentUnreceived)
				.commit();

		// Clearing isfirst here means a later visit to ChoiceTypeActivity skips straight back to
		// this screen until ChangeTypeActivity sets it again.
		setNotFirst();

		// Until this delayed build runs, floatMenu stays null and no sub-buttons exist.
		handler.postDelayed(runnable, 200);
	}

	
	@SuppressLint("NewApi")
	final void initFloatingActionButton() {
		fabContent = new ImageView(this);
		fabContent.setBackgroundResource(ResourceIds.Drawable2.flmore);

		FloatingActionButton mainMenu = new FloatingActionButton.Builder(this)
				.setTheme(0)
				.setContentView(fabContent)
				.setPosition(4)
				.build();

		SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this)
				.setTheme(2);

		ImageView image1 = new ImageView(this);
		ImageView image2 = new ImageView(this);
		ImageView image3 = new ImageView(this);

		image1.setBackgroundResource(ResourceIds.Drawable2.fllist);
		image2.setBackgroundResource(ResourceIds.Drawable2.fledit);
		image3.setBackgroundResource(ResourceIds.Drawable2.flsetting);

		SubActionButton button1 = itemBuilder.setContentView(image1).build();
		// onClick switches on these tags 1 to 3 to pick the screen. All three sub-buttons share
		// this activity as their listener.
		button1.setTag(1);
		button1.setOnClickListener(this);
		SubActionButton button2 = itemBuilder.setContentView(image2).build();
		button2.setTag(2);
		button2.setOnClickListener(this);
		SubActionButton button3 = itemBuilder.setContentView(image3).build();
		button3.setTag(3);
		button3.setOnClickListener(this);
		floatMenu = new FloatingActionMenu.Builder(this)
				.setStartAngle(180).setEndAngle(270)
				.addSubActionView(button1)
				.addSubActionView(button2)
				.addSubActionView(button3)
				.attachTo(mainMenu).build();
		// The main icon turns from 0 to 90 degrees on open and back to 0 on close. Each
		// setRotation fixes the start angle before its animation runs.
		floatMenu.setStateChangeListener(new MenuStateChangeListener() {
			@Override
			public void onMenuOpened(FloatingActionMenu menu) {
				fabContent.setRotation(0);
				PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(
						View.ROTATION, 90);
				ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
						fabContent, pvhR);
				animation.start();
			}

			@Override
			public void onMenuClosed(FloatingActionMenu menu) {
				fabContent.setRotation(90);
				PropertyValuesHolder pvhR2 = PropertyValuesHolder.ofFloat(
						View.ROTATION, 0);
				ObjectAnimator animation2 = ObjectAnimator.ofPropertyValuesHolder(
						fabContent, pvhR2);
				animation2.start();
			}
		});
	}
	private void setNotFirst(){
		SharedPreferences pre = getSharedPreferences("type_choice",Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putBoolean("isfirst", false);
		editor.commit();
	}
	@Override
	public void onClick(View v) {

		int ids = v.getId();
		if (ids == ResourceIds.Id.lf_back) {
			finish();
		} else if (ids == ResourceIds.Id.lf_received) {
			// The selected tab is disabled and coloured color_topbar so it cannot be clicked
			// again, while the other tab is re-enabled in white.
			tvReceived.setEnabled(false);
			tvReceived.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));
			tvUnreceive.setEnabled(true);
			tvUnreceive.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_white));

			// The "1" fragment is created and added only on the first switch. Later switches just
			// hide and show, so each list keeps its loaded state.
			if (fragmentReceived == null) {
				fragmentReceived = new LostFoundListFragment("1", "", "");
				getSupportFragmentManager().beginTransaction()
						.hide(fragmentUnreceived)
						.add(ResourceIds.Id.lf_frame, fragmentReceived).commit();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(fragmentUnreceived).show(fragmentReceived).commit();
			}
			searchType = "1";
		} else if (ids == ResourceIds.Id.lf_unreceive) {
			tvReceived.setEnabled(true);
			tvReceived.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_white));
			tvUnreceive.setEnabled(false);
			tvUnreceive.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));

			getSupportFragmentManager().beginTransaction().hide(fragmentReceived)
					.show(fragmentUnreceived).commit();
			searchType = "0";
		} else if (ids == ResourceIds.Id.sreach_lostandfound){
			Bundle bundle = new Bundle();
			bundle.putString("searchType", searchType);
			showActivity(LostFoundBrowseActivity.this,LostFoundSearchActivity.class, bundle);
		} else {

			// Any other view is treated as a sub-button, and its Integer tag picks the screen. The
			// menu closes now and the screen opens 500 ms later; for example, tag 2 sends
			// SHOW_EDIT, which opens LostFoundEditActivity.
			handler.sendEmptyMessage(CLOSE_MENU);
			switch ((Integer) v.getTag()) {
			case 1:
				handler.sendEmptyMessageDelayed(SHOW_LIST, 500);
				break;
			case 2:
				handler.sendEmptyMessageDelayed(SHOW_EDIT, 500);
				break;
			case 3:
				handler.sendEmptyMessageDelayed(SHOW_SEARCH, 500);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		floatMenu = null;
		handler = null;
		fragmentUnreceived = null;
		fragmentReceived = null;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_DOWN is checked, and every event is passed on to super, so a touch still
		// reaches its target after the menu is asked to close.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			hideMenu(getCurrentFocus(), ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	private void hideMenu(View v, MotionEvent ev) {

		// The test uses the focused view, not the touched one. A close is sent only when the menu
		// exists, is open and focus is not on a menu button.
		if (!(v instanceof FloatingActionButton) && !(v instanceof SubActionButton)
				&& floatMenu != null && floatMenu.isOpen()) {

			handler.sendEmptyMessage(CLOSE_MENU);
		}
	}
}
