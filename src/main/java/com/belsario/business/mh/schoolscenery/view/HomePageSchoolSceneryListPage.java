/*
 * Shows the pictures of one scenery column in two side-by-side columns, with a loading, error and
 * empty panel and a pull-down header that reloads the list. onCreate looks up the views, builds
 * the header and calls the inherited loadCatalog with the column id from the intent. The inherited
 * flow then drives loadImage, showContent, clearViews, showError and showEmpty. The touch listener
 * on the scroll view moves refreshState through its four states, updateHeaderState redraws the
 * header for the current state, and refreshData reloads the list and collapses the header again.
 */
package com.belsario.business.mh.schoolscenery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.belsario.ResourceIds;
import com.belsario.business.mh.schoolscenery.controller.HomePageSchoolSceneryFun;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.core.util.LogUtil;

/**
 * 校园风景图片列表
 */
public class HomePageSchoolSceneryListPage extends
		HomePageSchoolSceneryFun implements View.OnClickListener{
	
	
	/** 配置按比较计算缩放尺寸*/
	private static final float SCALE_RATIO=0.75f;
	/** 释放刷新 */
	private static final int STATE_RELEASE_TO_REFRESH = 0;
	/** 下拉刷新 */
	private static final int STATE_PULL_TO_REFRESH = 1;
	/** 正在刷新 */
	private static final int STATE_REFRESHING = 2;
	/** 刷新完成 */
	private static final int STATE_DONE = 3;
	
	/**默认每个视图宽度**/
	int columnWidth;
	//等比计算高度布局
	LinearLayout.LayoutParams itemLayoutParams;
	/**请求队列对象**/
	RequestQueue requestQueue;
	/**记录分类栏目ID*/
	String columnId;
	/**图片滚动布局**/
	ScrollView scrollView;
	/**左列栏目布局**/
	LinearLayout leftColumn;
	/**右列栏目布局**/
	LinearLayout rightColumn;
	/**
	 * Container that the pull-down header is inserted into at index 0, so the header sits above
	 * the two columns.
	 */
	private LinearLayout rootLayout;


	//刷新取消及状态问题
	//-------------------------
	//下拉刷新布局
	LinearLayout headerView;
	/**显示文字信息**/
	private TextView lastUpdatedView;
	//显示下拉信息
	private TextView tipsView;
	
	//头部父容器
	int headerHeight;
	/**
	 * Negative while idle so the header is drawn above the top edge and stays hidden. For example,
	 * a 120px header gets -120, and refreshing sets it to 0 to reveal the header.
	 */
	int headerPaddingTop;
	
	boolean isReleased;
	
	/**预留增加广播图数组**/
	private ImageView[] imageViews = null;
	
	private AnimationDrawable spareAnimation = null;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	/**展示列表**/
	private GridView gridView = null;
	
	/**
	 * Starts in STATE_DONE so the header begins collapsed; it only changes through the touch
	 * listener and onRefreshComplete.
	 */
	int refreshState = STATE_DONE;
	int pageIndex2 = 0;
	
	/** 生命周期onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.homepage_page_schoolscenerylist);
		this.initViews();
	}
	
	/**生命周期onResume**/
	@Override
	protected void onResume() {
		super.onResume();
		/** 请求队列 **/
		this.requestQueue = RequestQueueHolder
				.getRequestQueue(getApplicationContext());
	}
	
	
	/**
	 * 初始化界面
	 */
	private void initViews(){
		// initHeader needs rootLayout and scrollView, so both must be looked up before it is
		// called.
		rootLayout = (LinearLayout) findViewById(ResourceIds.Id.globleLayout);
		/**新增**/
		scrollView = (ScrollView) findViewById(ResourceIds.Id.lazyscrollview);
		
		leftColumn = (LinearLayout) findViewById(ResourceIds.Id.layout01);
		rightColumn = (LinearLayout) findViewById(ResourceIds.Id.layout02);
		
		initHeader();
		//计算等分视图宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each column gets half the screen width; a 1080px wide display gives 540px per column.
		this.columnWidth=dm.widthPixels/2;
		itemLayoutParams = new LinearLayout.LayoutParams(this.columnWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		Bundle data = this.getIntent().getExtras();
		// Expects a "columnid" string extra; the same id is reused for pull-down reloads and click
		// retries.
		this.columnId=data.getString("columnid");
		this.setScrollPosition(0);
		try {
			//加载首页列表数据
			this.loadCatalog(columnId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**构造图片下载**/
	@Override
	public void loadImage(String url) {
		// A max height of 0 lets Volley scale by width alone, so images are decoded at most
		// columnWidth wide with their aspect ratio kept. ARGB_4444 uses two bytes per pixel,
		// halving decoded memory.
		ImageRequest imageRequest=new ImageRequest(url,new ImageLoadListener(this),this.columnWidth,0,Bitmap.Config.ARGB_4444,new ImageErrorListener(this));
		//对图片不进行缓存
		imageRequest.setShouldCache(false);
		this.requestQueue.add(imageRequest);
	}

	
	@Override
	public void showContent(){
		// The views are looked up again on every call, which also rebinds the click listener on
		// the loading panel.
		this.initLoadingViews();
		if(gridView!=null){
			if(!loadingLayout.isShown()){
				gridView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
			// Stopping first makes start() replay the animation from its first frame instead of
			// being ignored while it is running.
			if(loadingAnimation.isRunning()){
				loadingAnimation.stop();
			}
			loadingAnimation.start();
		}
	}
	
	//初始化当前页面下的组件（包括加载状态，重试状态等）
	private void initLoadingViews() {
		gridView = (GridView) findViewById(ResourceIds.Id.gv_scenery);
		loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_scenerylist_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
		loadingImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = loadingImage.getMeasuredHeight();
		loadingText = (TextView) loadingLayout.findViewById(ResourceIds.Id.tv_page_inner_loading_text);
		// Gives the text the icon's measured height so the two line up inside the loading panel.
		loadingText.setHeight(height);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	}
	
	/**
	 * 将数据展示到列表
	 */
	@Override
	public void clearViews() {
		// Guards against being called before showContent has looked up the loading views.
		if(gridView!=null && loadingLayout!=null){
			gridView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
		
	}

	@Override
	public void showError() {
		// Only changes the panel while it is on screen. Hiding the icon here is what makes a later
		// tap on the panel start a retry.
		if(loadingLayout!=null && loadingLayout.isShown()){
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources()
					.getString(ResourceIds.StringIds.str_tv_get_data_err_text));
		}
	}

	@Override
	public void showEmpty() {
		// Assumes showContent already ran, since it relies on the views that initLoadingViews
		// looked up.
		gridView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnimation.stop();
		//提示数据为空 隐藏图标
		loadingImage.setVisibility(View.GONE);
		
	}
	
	
	/**
	 * 拦截点击返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭进度框
			this.stopDialog();

			this.backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 点击事件转发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View arg0) {
		// A retry starts only when the loading icon is hidden, which happens after showError or
		// showEmpty. A tap while the spinner is showing does nothing.
		if (ResourceIds.Id.ll_scenerylist_page_inner_loading == arg0.getId()) {
			if (!loadingImage.isShown()){
				//更新UI状态
				try {
					this.retryLoad(this.columnId);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log("", e.getMessage());
				}
			}
		}
	}
	
	/**
	 * 顶部回退
	 */
	@Override
	public void onBackClick(View v) {
		this.backView();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus); 
	}
	
	/**
	 * 生命周期
	 */
	@Override
	protected void onDestroy() {
		// Drops the view and animation references so they are no longer held by this activity.
		super.onDestroy();
		this.requestQueue = null;
		this.spareAnimation = null;
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingAnimation = null;
		this.loadingText = null;
		this.gridView = null;
		
		if(this.imageViews!=null){
			for (int i = 0; i < imageViews.length; i++) {
				Drawable drawable = imageViews[i].getDrawable();
				if (drawable != null) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					Bitmap bitmap = bitmapDrawable.getBitmap();
					if (bitmap.isRecycled()) {
						bitmap.recycle();
						imageViews[i] = null;
					}
				}
			}
			this.imageViews=null;
		}
		
		
	}

	
	
	
	//--------------------------------------------------------------------------
	//								上拉整体滚动条状态
	
	
	
	/** 初始化下拉刷新视图 */
	private void initHeader() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so it has no layout params yet; measureView supplies defaults
		// before it is measured.
		headerView = (LinearLayout) inflater.inflate(ResourceIds.Layout.scroll,  null);
		measureView(headerView);
		
		headerHeight = headerView.getMeasuredHeight();
		// The negative padding moves the header's content up by its own height, hiding it until a
		// pull or refresh.
		headerPaddingTop = -1 * headerHeight;
		
		headerView.setPadding(0 ,headerPaddingTop,0,0);
		headerView.invalidate();
		
		//列表放到布局最顶端
		rootLayout.addView(headerView,0);
		
		// These are looked up from the activity only after the header has been added to
		// rootLayout, otherwise findViewById would not reach them.
		tipsView=(TextView)findViewById(ResourceIds.Id.head_tipsTextView);
		lastUpdatedView=(TextView)findViewById(ResourceIds.Id.head_lastUpdatedTextView);

		//初始化监听事件
		RefreshTouchListener listener=new RefreshTouchListener(this);
		scrollView.setOnTouchListener(listener);
		
     }
	
	
	
	
	/**
	 * 改变下拉时的图标显示状态
	 */
	final void updateHeaderState() {
		// Each state sets the tip text. Only REFRESHING and DONE change the padding, which shows
		// or hides the whole header.
		switch(refreshState) {
		//松开刷新
		case STATE_RELEASE_TO_REFRESH:
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			tipsView.setText("松开刷新");
			break;
		case STATE_PULL_TO_REFRESH:
			// Clears the released flag when the user drags back above the release threshold.
			if(isReleased) {
				isReleased = false;
				//容错加下
				tipsView.setText("下拉刷新");
			}
			tipsView.setText("下拉刷新");
			break;
		case STATE_REFRESHING:
			headerPaddingTop = 0;
			headerView.setPadding(0, headerPaddingTop, 0, 0);
			headerView.invalidate();
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		case STATE_DONE:
			headerPaddingTop = -1 * headerHeight;
			headerView.setPadding(0, headerPaddingTop, 0, 0);
			headerView.invalidate();
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}     
     }
	
	/**
	 * 下拉松开一秒后由触摸监听在主线程调用（postDelayed），不在主线程sleep
	 */
	final void refreshData() {
		// Both columns are emptied first so that reloaded images replace the old ones instead of
		// being appended below them.
		this.leftColumn.removeAllViews();
		this.rightColumn.removeAllViews();
		
		//下拉刷新获取第一页的记录
		//-----------------------
		try{
			this.loadCatalog(this.columnId);
		}catch(Exception e){
			e.printStackTrace();
		}
 
 
		// Runs as soon as loadCatalog returns or throws, so the header is always collapsed after a
		// refresh attempt.
		onRefreshComplete();
	}
	
	public void onRefreshComplete() {
		//恢复刷新
		refreshState = STATE_DONE;
		// Stamps the refresh time as the current time in the default locale's format.
		lastUpdatedView.setText("最近更新:" + new java.util.Date().toLocaleString());
		updateHeaderState();
	}
	
	
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();//获取当前参数
		// Falls back to match-parent width and wrap-content height when the view has never been
		// attached.
		if (p == null) {//没有
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
		}
		
		// The parent spec of 0 is unspecified with size 0, so the width spec is not bounded by any
		// real parent width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);//创建对应的MeasureSpec
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly. Wrap or match values are negative, so they
		// fall to UNSPECIFIED and the view reports its natural content height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(
					lpHeight, View.MeasureSpec.EXACTLY
			);
		} else {
			childHeightSpec = View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		
		//使用child的measure()方法
		//该方法调用onMeasure()方法
		child.measure(childWidthSpec, childHeightSpec);
	}
	
}
