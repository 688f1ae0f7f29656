/*
 * Shows one meeting's details in a full-screen Activity whose data, paging and state live in the
 * MeetingDetailFun superclass. This class finds the views, routes clicks and keys to inherited
 * actions, and implements the display callbacks the superclass invokes. onCreate inflates the
 * layout, and initViews binds every view before calling loadDetail(0), so clearView, bindViews,
 * showDetail, showError and refreshNavigation find their views assigned. While data loads, a
 * loading panel with a frame animation covers the content. On failure showError swaps the spinner
 * for an error text, and tapping the panel in that state calls reloadDetail. Umeng page and
 * session tracking is paired across onResume and onPause.
 */
package com.belsario.meeting.business.meeting.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.LogUtil;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingDetailFun;

/**
 * 
 * @ClassName:  MeetingDetailPage   
 * @Description:个人工作-单个会议具体信息（Activity界面）
 *
 */
public class MeetingDetailPage  extends MeetingDetailFun implements OnClickListener{
	/**
	 * Page name passed to both MobclickAgent.onPageStart and onPageEnd; the two calls pair up only
	 * because they use the same string.
	 */
	private final String tag = "MeetingDetailPage";
	private Button backButton = null; //返回按钮
	private ImageView upwardButton = null; // 向上翻页
	private ImageView nextButton = null; //向下翻页
	private TextView titleView = null; // 会议文字信息显示
	private TextView senderView = null; // 会议文字信息显示
	private TextView dateView = null; // 会议文字信息显示
	private TextView placeView = null; // 会议文字信息显示
	private TextView contentView = null;// 会议详细内容信息显示
	private TextView showOrHideView = null; // 显示详细/简洁界面切换按钮
	private TextView countView = null; // 显示当前翻到第几页
	
	private LinearLayout loadingLayout = null; //数据加载之前的loading图标
	private ImageView loadingImage = null; //加载图片
	private AnimationDrawable loadingAnimation = null; //动画执行者
	private TextView loadingText = null; // 数据加载之前的loading文字
	
	private RelativeLayout backTopLayout = null; // 顶部区域
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除顶部标题
		setContentView(R.layout.page_meeting_detail);
		initViews();
	}
	
	@Override
	public void onResume() {
		// 友盟接入统计功能
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		// 友盟接入统计功能
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化全部视图
	 */
	private void initViews() {
		backTopLayout = (RelativeLayout)findViewById(R.id.rl_meeting_backtop);
		backTopLayout.setOnClickListener(this);
		
		backButton = (Button)findViewById(R.id.bt_meeting_date_back);
		backButton.setId(R.id.bt_meeting_date_back);
		backButton.setOnClickListener(this);
		
		upwardButton = (ImageView)findViewById(R.id.bt_meeting_detail_upward);
		upwardButton.setId(R.id.bt_meeting_detail_upward);
		upwardButton.setOnClickListener(this);
		
		nextButton = (ImageView)findViewById(R.id.bt_meeting_detail_next);
		nextButton.setId(R.id.bt_meeting_detail_next);
		nextButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.tv_meeting_detial_title);
		senderView = (TextView)findViewById(R.id.tv_detail_sender);
		dateView = (TextView)findViewById(R.id.tv_meeting_detail_date);
		placeView = (TextView)findViewById(R.id.tv_meeting_detail_place);
		contentView = (TextView)findViewById(R.id.tv_meeting_detail_content);
		showOrHideView = (TextView)findViewById(R.id.tv_showorhide);
		// The toggle starts with the show-detail label, and resetShowDetailText later puts back
		// this same label.
		showOrHideView.setText(getResources().getString(R.string.str_btn_showdetail));
		showOrHideView.setOnClickListener(this);
		
		countView = (TextView)findViewById(R.id.tv_meeting_count_text);
		// Filled from the superclass before any data has loaded; refreshNavigation rewrites it
		// after each page move.
		countView.setText(buildPageIndicator());
		
		loadingLayout = (LinearLayout)findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView)loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0, 0) measures with an unspecified size before layout, which yields the image's
		// natural height, so the loading text can be given the same height.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();
		loadingText = (TextView)findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		// The cast requires the image's background in the layout to be a frame animation; any
		// other drawable throws ClassCastException here.
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
		
		// Called last so that every field the overridden callbacks touch is already assigned when
		// loading begins.
		loadDetail(0);
	}

	
	
	/**
	 * 点击动作
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_meeting_date_back) {
			backView();//关闭当前view
		} else if (v.getId() == R.id.bt_meeting_detail_upward) {
			showPrevious();
		} else if (v.getId() == R.id.bt_meeting_detail_next) {
			showNext();
		} else if (v.getId() == R.id.tv_showorhide) {
			// Only calls the inherited showPersonnel through bindCurrentMeeting; the toggle label
			// is not changed on this path.
			bindCurrentMeeting(); //切换
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// In this class only showError hides the image, so a tap retries right after a failure
			// and is ignored while loading is still showing the spinner.
			if (!loadingImage.isShown()) {
				reloadDetail();
			}
		}
		
	}
	
	/**
	 * 监听Touch事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 添加按键功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		// backView runs first, and because true is not returned here the key still goes on to the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示与会者
	 */
	public void bindCurrentMeeting() {
		showPersonnel();
	}
	
	

	
	/**
	 * 显示简洁界面的同时，将“简洁展示”文字模块显示为“详细展示”。
	 */
	public void resetShowDetailText() {
		setRefreshState(1);
		showOrHideView.setText(getResources().getString(R.string.str_btn_showdetail));
	}

	/**
	 * 切到详细界面时执行事件
	 */
	@Override
	public void showDetailLoading() {
		// Switching to the detail view only resets the toggle label through resetShowDetailText.
		resetShowDetailText();
	}

	

	/**
	 * 绑定当前会议详细信息。
	 */
	@Override
	public void bindViews() {
		titleView.setText(getMeetingTitle());
		String sendString = getFittedTitle(senderView);
		senderView.setText(sendString);
			
		dateView.setText(getMeetingAddress());
		placeView.setText(getMeetingHost());
		contentView.setText(getHtmlContent());
	}
	
	
	@Override
	public void refreshNavigation() {
		countView.setText(buildPageIndicator());
		// At either end the arrow gets a fixed icon instead of its pressed-state selector; the
		// click listener stays attached, so taps still reach showPrevious or showNext.
		if(isFirstItem()) {
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		}else{
			upwardButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
		}
		if(isLastItem()) {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		}else{
			nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}
	
	@Override
	public void setTitleOverflows(boolean overflows) {
		// INVISIBLE rather than GONE keeps the toggle's space, so the layout around it does not
		// shift when the title fits.
		if (overflows) {
			showOrHideView.setVisibility(View.VISIBLE);
		}else{
			showOrHideView.setVisibility(View.INVISIBLE);
		}
	}	


	

	@Override
	public void clearView() {
		// The guard skips the work once onDestroy has cleared the fields.
		if (loadingLayout != null ) {
			contentView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			// The image is made visible again because showError may have hidden it during an
			// earlier failed load.
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}
	
	@Override
	public void showDetail() {
	
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			loadingAnimation.stop();
		}
	}

	@Override
	public void showError() {
		// isShown is true only when the panel and all its ancestors are visible, so an error
		// arriving after showDetail has hidden the panel changes nothing.
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}


	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {  
        // Restarts the animation each time the window gains focus while the loading panel is on
        // screen.
        if (hasFocus && loadingLayout.isShown()) {  
        	LogUtil.log("zhc", "ll_pageInnerLoading.isShown()=" + loadingLayout.isShown());
        	// start() does nothing on an AnimationDrawable that is already running, so it is
        	// stopped first to make the restart take effect.
        	if (loadingAnimation.isRunning()) {
        		loadingAnimation.stop();
        		loadingAnimation.start();	
			}
        	else {
        		loadingAnimation.start();	
			}
        }  
    }  

	@Override
	protected void onDestroy() {
		// 资源释放（引用、声明）
		super.onDestroy();
		// Cleared after super.onDestroy so the finished Activity stops holding its views.
		backButton = null;
		upwardButton = null; // 向上翻页
		nextButton = null; //向下翻页
		titleView = null; // 会议文字信息显示
		senderView = null; // 会议文字信息显示
		dateView = null; // 会议文字信息显示
		placeView = null; // 会议文字信息显示
		contentView = null;// 会议详细内容信息显示
		showOrHideView = null; // 显示详细/简洁界面切换按钮
		countView = null; // 显示当前翻到第几页
		loadingLayout = null; //数据加载之前的loading图标
		loadingImage = null; //加载图片
		loadingAnimation = null; //动画执行者
		backTopLayout = null; // 顶部区域
	}
}
