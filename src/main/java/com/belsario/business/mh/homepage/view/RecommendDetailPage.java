/*
 * Shows a recommended article's detail page. initViews binds the header text views, the HTML web
 * view and an inner loading panel, then calls the inherited loadFromIntent. The overridden display
 * methods (showInfo, showDetail, showLoading, hideLoading, showError) update those views. The
 * loading panel also works as a retry button: once showError has hidden the spinner image, a tap
 * on the panel calls reload. Page start and end and resume and pause are reported to the analytics
 * agent, and onDestroy drops the view references.
 */
package com.belsario.business.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.controller.RecommendDetailFun;
import com.belsario.core.view.CommonTopBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐详情页面 继承首页详情页基类
 */
@Deprecated
public class RecommendDetailPage extends RecommendDetailFun implements
		View.OnClickListener {
	/**
	 * The same name is passed to onPageStart in onResume and to onPageEnd in onPause, so the two
	 * calls refer to one page.
	 */
	private final String TAG = "RecommendDetailPage";

	private ImageView lineView = null;
	private ImageView topImageView = null;
	private TextView titleView = null;
	private TextView  sourceView= null;
	private TextView timeView = null;
	private GestureDetector gestureDetector = null;
	private WebView contentWebView = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	/**
	 * Frame animation taken from loadingImage's background; onWindowFocusChanged starts it and
	 * hideLoading stops it.
	 */
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, because every findViewById there searches this
		// content view.
		setContentView(ResourceIds.Layout.page_home_news);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * loadFromIntent runs last, after every field is assigned, because the display methods below
	 * use these views without null checks (apart from the loadingLayout guards).
	 */
	protected void initViews() {
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
		contentWebView = (WebView) findViewById(ResourceIds.Id.wv_home_news_content);
		lineView = (ImageView) findViewById(ResourceIds.Id.iv_home_news_line);
		titleView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsTitle);
		sourceView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsFrom);
		timeView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsTime);

		loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_home_news_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout
				.findViewById(ResourceIds.Id.iv_page_inner_loading);
		// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight returns the image's natural
		// height before any layout pass; the loading text is then given that same height.
		loadingImage.measure(0, 0);
		int imageHeight = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(ResourceIds.Id.tv_page_inner_loading_text);
		loadingText.setHeight(imageHeight);
		// The cast assumes the image's background is an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		CommonTopBackBar topBar = (CommonTopBackBar) this
				.findViewById(ResourceIds.Id.ctb_home_news_list_top_bar);
		topBar.setBackClickListener(this);
		loadFromIntent();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showInfo(String grgjuserName, String postname, String time) {
		this.titleView.setText(grgjuserName);
		this.sourceView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_datasource) + postname);
		this.timeView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_time)
				+ time);

	}

	@Override
	public void showDetail() throws Exception {
		// The divider is the only view null-checked here; titleView, sourceView, timeView and
		// contentWebView are assumed to be bound.
		if (this.lineView != null) {
			lineView.setVisibility(View.VISIBLE);
		}
		this.titleView.setText(getRecommendTitle());
		if (!"".equals(getRecommendTime())) {
			List<Object> source  = new ArrayList<Object>();
			source.add(topImageView);
			source.add(getRecommendTime());
					
		}
		this.sourceView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_datasource)
				+ getRecommendSource());
		this.timeView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_time)
				+ getRecommendAuthor());
		
		this.sourceView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_datasource)
				+ getRecommendSource());
		this.timeView.setText(getResources().getString(
				ResourceIds.StringIds.str_news_time)
				+ getRecommendAuthor());

		// *** HTML5加载文字内容开始 ***

		contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings webSettings = contentWebView.getSettings();
		// ***设置让HTML这种text自己适应webview标签的大小***
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// ***设置webview缓存模式：优先读取缓存***
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	 
		// The HTML comes from the string returned by getRecommendContent rather than from a URL,
		// declared as text/html in UTF-8 so non-ASCII text decodes correctly.
		contentWebView.loadDataWithBaseURL("", this.getRecommendContent(),
				"text/html", "UTF-8", "");

		// *** HTML5加载文字内容结束 ***
	}

	/**
	 * INVISIBLE hides the web view but keeps its space. The guard on loadingLayout turns calls
	 * made after onDestroy into no-ops.
	 */
	@Override
	public void showLoading() {
		if (loadingLayout != null) {
			contentWebView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
							ResourceIds.StringIds.str_tv_loading_text));
		}
	}

	/**
	 * Reverses showLoading: the content is shown again, GONE removes the panel from layout, and
	 * the frame animation stops.
	 */
	@Override
	public void hideLoading() {
		if (contentWebView != null && loadingLayout != null) {
			contentWebView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	/**
	 * Acts only while the loading panel is on screen. Hiding the spinner image is what makes
	 * onClick treat the next tap on the panel as a retry.
	 */
	@Override
	public void showError() {
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
						ResourceIds.StringIds.str_tv_get_data_err_text));
		}
	}

	/**
	 * The dialog is closed and backView is called before the event goes on, so the default back
	 * handling still runs afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.stopDialog();
			this.backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A tap on the panel reloads only when the spinner is hidden, that is, after showError. Taps
	 * made while loading is in progress are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.ll_home_news_page_inner_loading) {
			if (!loadingImage.isShown()) {
				this.reload();
			}
		}
	}

	/**
	 * The spinner starts here once the window has focus, not in initViews. If it is already
	 * running it is stopped first, so it restarts from the first frame.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && loadingLayout.isShown()) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}

	/**
	 * References are cleared after super.onDestroy; the guards in showLoading and hideLoading then
	 * make later calls do nothing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gestureDetector = null;
		lineView = null;
		topImageView = null;
		titleView = null;
		sourceView = null;
		timeView = null;
		contentWebView = null;
		loadingLayout = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;
	}
}
