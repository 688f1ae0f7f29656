/*
 * Shows the steps of an approval flow as rows inside a scroll view, with an inner panel that shows
 * loading and, when no steps arrive, an error message. onCreate finds the views and then calls the
 * inherited loadFlow. The overridden callbacks switch between the panel and the scroll view:
 * showLoading hides the list and shows the spinner, hideLoading does the reverse, and showFlow
 * adds one inflated row per step. Tapping the panel calls refresh only while its spinner image is
 * hidden, which is the error state that showLoadError leaves.
 */
package com.belsario.business.mh.affair.view;

import android.content.Intent;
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
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.mh.affair.controller.mhAffairFlowFun;
import com.belsario.business.mh.affair.model.FlowStep;
import com.belsario.core.util.LogUtil;
import com.belsario.tokenerr.AppTokenErrActivity;

import java.util.List;

/**
 * 类描述：审批流程
 */
public class mhAffairsFlowPage extends mhAffairFlowFun implements View.OnClickListener {
	
	/**
	 * Longest opinion, in characters, that still gets the horizontal row layout: a 15-character
	 * opinion is laid out horizontally and a 16-character one vertically.
	 */
	private static final int MAX_HORIZONTAL_LENGTH = 15;
	
	private ImageView backButton = null;
	private LinearLayout flowContainer = null;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;	
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;	
	private ScrollView scrollView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.Layout.page_affairs_flow);
		initViews();			
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(ResourceIds.Id.bt_affairs_flow_back);
		backButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(ResourceIds.Id.sv_affairs_flow);
		flowContainer = (LinearLayout) findViewById(ResourceIds.Id.ll_affairs_flow);
		
		loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setId(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingImage = (ImageView) loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        // Measuring with unspecified specs gives the image's natural height before layout runs, so
        // the text beside it can be set to the same height.
        loadingImage.measure(0, 0);
        int loadingImageHeight = loadingImage.getMeasuredHeight();
        loadingText = (TextView) findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(loadingImageHeight);
        // The image's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();	
					
		loadFlow();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.bt_affairs_flow_back) {
			back();
		} else if(v.getId() == ResourceIds.Id.ll_page_inner_loading && !loadingImage.isShown()) {
			refresh();
		}
	}
	
	private void setScrollVisible(boolean show) {
		if(show) {
			scrollView.setVisibility(View.VISIBLE);
        } else {
        	scrollView.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void showLoading() {
		// onDestroy nulls the panel fields, so this guard makes a late call do nothing.
		if(loadingLayout != null) {
			setScrollVisible(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
		}
	}
	
	@Override
	public void hideLoading() {
		setScrollVisible(true);
		loadingLayout.setVisibility(View.GONE);
		// The animation is stopped because its panel is now gone.
		loadingAnimation.stop();
	}

	/**
	 * 显示流程信息
	 * @param steps 流程信息集合
	 */
	@Override
	public void showFlow(List<FlowStep> steps) {
		// A null or empty list counts as a load failure, not as an empty flow.
		if (steps != null && steps.size() != 0) {
			FlowStep flowStep = null;
			View view = null;
			for (int i = 0; i < steps.size(); i++) {
				flowStep = steps.get(i);
				LogUtil.debug("", "name[" + i + "] =" + flowStep.getName());
				view = createItemView(flowStep);
				// Rows are appended, so each call adds to whatever rows the container already
				// holds.
				flowContainer.addView(view);
			}
		} else {
			showLoadError();
		}
	}

	@Override
	public void resetView() {
		
	}
	
	private View createItemView(FlowStep flowStep) {
		View ret = null;
		TextView tv;
		
		// This compares against the opinion length, so getOpinion must not return null here.
		if(MAX_HORIZONTAL_LENGTH >= flowStep.getOpinion().length()) {
			// 水平流程
			ret = LayoutInflater.from(this).inflate(ResourceIds.Layout.item_affairs_flow_horizontal, null);
		} else {
			// 垂直流程
			ret = LayoutInflater.from(this).inflate(ResourceIds.Layout.item_affairs_flow_vertical, null);
		}
		
		tv = (TextView) ret.findViewById(ResourceIds.Id.tv_name);
		tv.setText(flowStep.getName());
		
		tv = (TextView) ret.findViewById(ResourceIds.Id.tv_affairs_column_value_person);
		tv.setText(flowStep.getPerson());
		
		tv = (TextView) ret.findViewById(ResourceIds.Id.tv_affairs_column_value_person_time);
		tv.setText(flowStep.getTime());
		
		tv = (TextView) ret.findViewById(ResourceIds.Id.tv_affairs_column_value_person_state);
		tv.setText(flowStep.getState());
		
		tv = (TextView) ret.findViewById(ResourceIds.Id.tv_affairs_column_value_person_opinion);
		tv.setText(flowStep.getOpinion());
		
		return ret;
	}
	
	/**
	 * 显示数据加载失败
	 */
	public void showLoadError() {	
		// isShown is true only if the panel and all its ancestors are visible, so after
		// hideLoading has run this does nothing.
		if(loadingLayout.isShown()){
	        loadingImage.setVisibility(View.GONE);
	        loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation is started here rather than in showLoading. If it is already running, it
		// is stopped first so it starts again from its first frame.
		if (hasFocus && loadingLayout.isShown()) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// back() runs, and the key is then still passed on to the superclass.
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingLayout = null;
		loadingImage = null;
		loadingText = null;
		loadingAnimation = null;
	}

	//处理安全令牌过期
	@Override
	public void onTokenExpired() {
		// Shows a short toast and then opens AppTokenErrActivity.
		Toast.makeText(this, "您的安全令牌已过期，请重新登录", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, AppTokenErrActivity.class));
	}

}
