/*
 * Shows an affair's processing flow as a list of records. onCreate sets the layout, then initViews
 * binds the views and calls the inherited loadFlow. The controller then calls stopMailService to
 * show the loading overlay, startMailService to reveal the list, and showItems to add one view per
 * AffairRecord. An empty or null list turns the overlay into an error message, and a tap on that
 * message calls refresh.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.alreadyaffairs.R;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairRecord;
import com.belsario.alreadyaffairs.business.alreadyaffairs.controller.AlreadyAffairFlowFun;
import com.belsario.core.util.LogUtil;

import java.util.List;

/**
 * 
 * 流程页面
 */
public class AlreadyAffairsFlowPage extends AlreadyAffairFlowFun implements
		View.OnClickListener {
	/**
	 * Records whose opinion has at most 15 characters use the horizontal layout; 16 or more use
	 * the vertical one.
	 */
	private static final int MAX_HORIZONTAL_NAME_LENGTH = 15;

	/** 标题栏的后退按钮 */
	private ImageView backButton = null;
	/** 流程父布局 */
	private LinearLayout flowLayout = null;
	/** 加载页面父布局 */
	private LinearLayout loadingLayout = null;
	/** 页面向导界面的旋转页面引导 */
	private ImageView loadingImage = null;
	/** 向导界面旋转刷新的动画 */
	private AnimationDrawable loadingAnimation = null;
	/** loadingImage下方的文本显示 */
	private TextView loadingText = null;
	/** scrollView 详细条目 */
	private ScrollView scrollView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_affairs_flow);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.bt_affairs_flow_back);
		backButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_affairs_flow);
		flowLayout = (LinearLayout) findViewById(R.id.ll_affairs_flow);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setId(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// Measuring with 0,0 (an UNSPECIFIED spec) gives the spinner's natural height before
		// layout, and the text is matched to it.
		loadingImage.measure(0, 0);
		int h = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(h);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadFlow();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_affairs_flow_back) {
			back();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// Retries only once showLoadError has hidden the spinner, so taps during loading are
			// ignored.
			if (!loadingImage.isShown()) {
				refresh();
			}
		}
	}

	/**
	 * 设置正文
	 * 
	 * @param isVisible
	 */
	private void setContentVisible(boolean isVisible) {
		if (isVisible) {
			scrollView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示加载界面,此处是数据开始载入
	 */
	@Override
	public void stopMailService() {
		// Skipped after onDestroy has cleared loadingLayout.
		if (loadingLayout != null) {
			setContentVisible(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(this.getResources().getString(
					R.string.str_tv_loading_text));
		}
	}

	/**
	 * 隐藏加载界面，此处是数据加载完毕时候转向界面
	 */
	@Override
	public void startMailService() {
		// The loading text keeps its value; only visibility and the animation change.
		setContentVisible(true);
		loadingLayout.setVisibility(View.GONE);
		loadingAnimation.stop();

	}

	/**
	 * 展示列表
	 * 
	 * @param list
	 */
	@Override
	public void showItems(List<AffairRecord> list) {
		if (list != null && list.size() != 0) {
			// Views are appended, so each call adds to rows already in flowLayout.
			for (int i = 0; i < list.size(); i++) {
				AffairRecord record = list.get(i);
				LogUtil.log("", "name[" + i + "] =" + record.getName());
				View view = createFlowItemView(record);
				flowLayout.addView(view);
			}
		} else {
			// A null or empty list shows the error text and enables tap-to-retry.
			showLoadError();
		}
	}

	/**
	 * No-op; errors are shown through showLoadError.
	 */
	@Override
	public void hideFlowError() {

	}

	/**
	 * 生成相应格式的view
	 * 
	 * @param record
	 * @return
	 */
	private View createFlowItemView(AffairRecord record) {
		View flowItemView;
		// The opinion must be non-null, since its length chooses the layout.
		if (MAX_HORIZONTAL_NAME_LENGTH >= record.getOpinion().length()) {

			flowItemView = LayoutInflater.from(this).inflate(
					R.layout.item_affairs_flow_horizontal, null);
		} else {
			flowItemView = LayoutInflater.from(this).inflate(
					R.layout.item_affairs_flow_vertical, null);
		}
		TextView nameTV = (TextView) flowItemView.findViewById(R.id.tv_name);
		nameTV.setText(record.getName());

		TextView personTV = (TextView) flowItemView
				.findViewById(R.id.tv_affairs_column_value_person);
		personTV.setText(record.getPerson());

		TextView timeTV = (TextView) flowItemView
				.findViewById(R.id.tv_affairs_column_value_person_time);
		timeTV.setText(record.getTime());

		TextView stateTV = (TextView) flowItemView
				.findViewById(R.id.tv_affairs_column_value_person_state);
		stateTV.setText(record.getState());

		TextView opinionTV = (TextView) flowItemView
				.findViewById(R.id.tv_affairs_column_value_person_opinion);
		opinionTV.setText(record.getOpinion());

		return flowItemView;

	}

	/**
	 * 显示加载异常提示，
	 * <p>
	 * 在数据加载异常时调用
	 * 
	 */
	public void showLoadError() {
		// Acts only while the overlay is visible; hiding the spinner is what lets onClick retry.
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * 窗口获得焦点时重新启动加载动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Restarts the spinner from its first frame each time the window regains focus during
			// loading.
			if (loadingLayout.isShown()) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// back() runs first, and the key then reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// showLoadError, onWindowFocusChanged and startMailService dereference these fields
		// without a null check.
		loadingLayout = null;
		loadingImage = null;
		loadingText = null;
		loadingAnimation = null;
	}

}
