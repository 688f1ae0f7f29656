/*
 * Shows the flow of an affair as a single-column RecyclerView of ContactInfo entries. onCreate
 * wires up the views, then calls initBundle and loadFlow. The result comes back in onFlowLoaded,
 * which hides the loading panel and sets a FlowAdapter built with isMultiFlow. On onError the
 * loading panel stays up with its spinner hidden and an error text shown, and a tap on the panel
 * then calls loadFlow again.
 */
package com.belsario.affairs.business.affairs.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.New_AffairsFlowPageFun;
import com.belsario.affairs.business.affairs.data.ContactInfo;
import com.belsario.affairs.business.affairs.view.adapter.FlowAdapter;

import java.util.List;

public class New_AffairsFlowPage extends New_AffairsFlowPageFun implements View.OnClickListener {
	private RecyclerView flowList;
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout contentLayout = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_newaffairsflowpage);
		flowList = (RecyclerView) findViewById(R.id.affair_flow_list);
		// A span count of 1 makes the grid lay out one item per row, like a plain list.
		GridLayoutManager manager = new GridLayoutManager(this, 1);
		flowList.setLayoutManager(manager);
		backButton = (ImageView) findViewById(R.id.bt_affairs_common_back);
		titleView = (TextView) findViewById(R.id.tv_affairs_common_title);
		titleView.setText(R.string.str_tv_affairs_flowtitle);
		backButton.setOnClickListener(this);
	    //初始化控件
		loadingLayout = (LinearLayout)findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setId(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measuring with unspecified specs (0, 0) yields the image's natural height, which the
		// loading text then copies.
		loadingImage.measure(0, 0);
		int loadingImageHeight = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(loadingImageHeight);
		loadingAnimation  = (AnimationDrawable) loadingImage.getBackground();
		initBundle();
		loadFlow();
	}

	@Override
	public void onFlowLoaded(List<ContactInfo> data) throws Exception {
		this.hideInnerLoading();
		// Each successful load replaces the adapter, so the list shows only the latest data.
		FlowAdapter adapter = new FlowAdapter(this, data, this.isMultiFlow);
		flowList.setAdapter(adapter);
	}

	@Override
	public void onError(String message) {
		// The error text is shown only while the loading panel is visible; if the panel was
		// already hidden, the error leaves the screen unchanged.
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_affairs_common_back) {
			backView();
		}else if (v.getId() == R.id.ll_page_inner_loading) {
			// A hidden spinner means the last load failed, so only then does a tap reload; a tap
			// during a load in progress does nothing.
			if (!loadingImage.isShown()) {
				loadFlow();
			}
		}
	}

	
	@Override
	public void showInnerLoading() {
		if (loadingLayout != null) {
			setListVisible(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
		}

	}

	/**
	 * Unlike showInnerLoading, this does not check for nulls, so it must not run after onDestroy
	 * has cleared the views.
	 */
	public void hideInnerLoading() {
			setListVisible(true);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	
	private void setListVisible(boolean enabled) {
		if (enabled) {
			flowList.setVisibility(View.VISIBLE);
		} else {
			flowList.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The views are released after super.onDestroy; showInnerLoading checks loadingLayout for
		// null before using it.
		loadingLayout = null;
		loadingImage = null; 
		loadingText = null;
		loadingAnimation = null;
	}
}
