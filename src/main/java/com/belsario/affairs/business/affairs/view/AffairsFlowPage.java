/*
 * Shows the processing flow of an affair as a vertical list of rows, one per ContactInfo. onCreate
 * inflates the layout and initViews wires the views, then loadFlow starts the load, which reports
 * back through showInnerLoading, showFlow and hideInnerLoading. An empty or null flow list is
 * shown as the error state, and after that a tap on the loading layout calls reloadFlow. The back
 * button and the back key both call back().
 */
package com.belsario.affairs.business.affairs.view;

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

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairFlowFun;
import com.belsario.affairs.business.affairs.data.ContactInfo;
import com.belsario.core.util.LogUtil;

import java.util.List;

/** 流程详情页面
 * 类名称：AffairsFlowPage
 */
public class AffairsFlowPage extends AffairFlowFun implements View.OnClickListener {

	/**
	 * Remarks of up to 15 characters use the horizontal row layout; longer ones use the vertical
	 * layout.
	 */
	private static final int NAME_LENGTH_LIMIT = 15;
	//定义资源
	private ImageView backButton = null;//返回按钮
	private LinearLayout flowLayout = null;//列容器
	
	//加载相关组件
	private LinearLayout loadingLayout = null;//加载视图容器
	private ImageView loadingImage = null;//加载图片
	private AnimationDrawable loadingAnimation = null;//加载动画
	private TextView loadingText = null;//加载文字
	
	//内容区域组件
	private ScrollView scrollView = null;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题区域
		
		this.setContentView(R.layout.page_affairs_flow);
		//初始化页面
		this.initViews();
	}
	
	/** 初始化页面 */
	private void initViews(){
		//初始化UI
		this.backButton = (ImageView) findViewById(R.id.bt_affairs_flow_back);
		this.backButton.setOnClickListener(this);
		this.scrollView = (ScrollView)findViewById(R.id.sv_affairs_flow);
		this.flowLayout = (LinearLayout) findViewById(R.id.ll_affairs_flow);
		
		//加载动画组件
		this.loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		this.loadingLayout.setId(R.id.ll_page_inner_loading);
		this.loadingLayout.setOnClickListener(this);
		this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0,0) with unspecified specs gives the image's natural height before layout, so
		// the text can be given the same height.
		this.loadingImage.measure(0,0);
		int loadingImageHeight = this.loadingImage.getMeasuredHeight();
		this.loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		this.loadingText.setHeight(loadingImageHeight);
		// The loading image's background must be an AnimationDrawable; it is started from
		// onWindowFocusChanged.
		this.loadingAnimation = (AnimationDrawable)this.loadingImage.getBackground();
		
		//加载功能
		this.loadFlow();

	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.bt_affairs_flow_back){
			this.back();
		}else if(v.getId() == R.id.ll_page_inner_loading && loadingImage.isShown() == false){
			this.reloadFlow();
		}
	}
	
	private void setScrollVisible(boolean flag){
		if(flag){
			scrollView.setVisibility(View.VISIBLE);
		}else {
			scrollView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showInnerLoading() {
		if(this.loadingLayout != null){
			// The content is hidden while loading and shown again by hideInnerLoading.
			setScrollVisible(false);
			this.loadingLayout.setVisibility(View.VISIBLE);//加载视图容器 动画
			this.loadingImage.setVisibility(View.VISIBLE);//加载图片
			this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));//加载文字
		}
	}

	@Override
	public void hideInnerLoading() {
		setScrollVisible(true);
		this.loadingLayout.setVisibility(View.GONE);//父容器- 加载视图容器
		this.loadingAnimation.stop();//加载动画
	}

	@Override
	public void showFlow(List<ContactInfo> flows) {
		// Rows are appended to flowLayout without clearing it, so each call adds to the rows
		// already shown.
		if(flows!=null&&flows.size()!=0){
			ContactInfo flow;
			for(int i=0;i<flows.size();i++){
				flow = flows.get(i);
				LogUtil.debug("", "name["+i+"] ="+flow.getName());
				flowLayout.addView(this.createFlowItemView(flow));
			}
		}else{
			// A null or empty list is shown the same way as a failed load.
			this.showLoadError();
		}
	}

	@Override
	public void resetView() {
		
	}
	
	private View createFlowItemView(ContactInfo info) {
		View view;
		// A 15-character remark uses the horizontal layout and a 16-character one the vertical
		// layout; getRemark must not return null here.
		if(NAME_LENGTH_LIMIT>=info.getRemark().length()){
			view = LayoutInflater.from(this).inflate(R.layout.item_affairs_flow_horizontal, null);
		}else{
			view = LayoutInflater.from(this).inflate(R.layout.item_affairs_flow_vertical, null);
		}
		// Getters and views are paired as follows: name to tv_name, email to the person view,
		// phone to the person_time view, department to the person_state view, and remark to the
		// person_opinion view.
		TextView ftv = (TextView)view.findViewById(R.id.tv_name);
		ftv.setText(info.getName());
		
		ftv = (TextView)view.findViewById(R.id.tv_affairs_column_value_person);
		ftv.setText(info.getEmail());
		
		ftv = (TextView)view.findViewById(R.id.tv_affairs_column_value_person_time);
		ftv.setText(info.getPhone());
		
		ftv = (TextView)view.findViewById(R.id.tv_affairs_column_value_person_state);
		ftv.setText(info.getDepartment());
		
		ftv = (TextView)view.findViewById(R.id.tv_affairs_column_value_person_opinion);
		ftv.setText(info.getRemark());
		return view;
	}
	
	/** 数据加载失败时显示错误提示 */
	public void showLoadError(){
		// Acts only while the loading layout is on screen; hiding the image here is what enables
		// the retry branch in onClick.
		if (this.loadingLayout.isShown() == true) {
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(super.getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts the loading animation from the beginning whenever focus returns while loading
		// is visible.
		if(hasFocus == true && this.loadingLayout.isShown()){
			if(this.loadingAnimation.isRunning() == true){
				this.loadingAnimation.stop();
				this.loadingAnimation.start();
			}else{
				this.loadingAnimation.start();
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// Back runs back(), and the key is still passed on to the default handling.
		case KeyEvent.KEYCODE_BACK:
			this.back();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After these are dropped, showInnerLoading's null check on loadingLayout makes it do
		// nothing.
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingText = null;
		this.loadingAnimation = null;
	}

}
