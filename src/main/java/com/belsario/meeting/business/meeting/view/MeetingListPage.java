/*
 * Meeting list screen with one swipeable page per tab and a horizontal strip of tab buttons. The
 * MeetingListFunc superclass loads the data and calls back showTabs, showAdapter, showLoading,
 * hideLoading, clearAdapter and showError. onCreate starts the ListPage Activity and finishes this
 * one without setting a layout. showTabs builds a nav item, an inflated list page and a footer for
 * each tab, and keeps them in three lists indexed by tab position. After bindCurrentPage, the
 * fields listView, footerLoading and the loading panel views point at the current tab's page, and
 * the display callbacks act through them. A tab changes on a nav click or a pager swipe, and
 * skipPageSelect lets a click suppress the next page-selection handling.
 */
package com.belsario.meeting.business.meeting.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.CommonHorizontalNavItemView;
import com.belsario.core.view.CommonHorizontalNavItemView.NavItemOnClickListener;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.MyListView.OnMoreListener;
import com.belsario.core.view.MyListView.OnRefreshListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingListFunc;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.view.adapter.MeetingListAdapter;
import com.belsario.meeting.business.meeting.view.adapter.MeetingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName:  MeetingListPage   
 * @Description:会议列表主界面Activity
 *
 */
public class MeetingListPage extends MeetingListFunc implements OnPageChangeListener, OnClickListener, OnScrollListener, OnItemClickListener, NavItemOnClickListener, OnBackClickListener, OnMoreListener, OnRefreshListener {
	private final String tag = "MeetingListPage";
	private RelativeLayout topBar = null;
	private Button backButton = null; //返回按钮
	private TextView titleView = null; // 标题
	private ViewPager viewPager;
	private LinearLayout navContainer;
	private HorizontalScrollView navScrollView = null;
	/**
	 * Parallel to pageViews and footerLoadingViews: index i in each belongs to tab i, and the
	 * order matches navContainer's children.
	 */
	private ArrayList<CommonHorizontalNavItemView> navItems;
	private List<LinearLayout> pageViews = null;
	private MyListView listView = null;
	private GestureDetector gestureDetector = null;
	private List<PageInnerLoadingView> footerLoadingViews = null;
	/**
	 * Footer of the current tab only, re-pointed by bindCurrentPage; onClick, showAdapter and the
	 * error callbacks act on this one.
	 */
	private PageInnerLoadingView footerLoading = null;
	
	/**
	 * Set by every onClick call; the next onPageSelected only clears it and skips its reselect and
	 * reload.
	 */
	private boolean skipPageSelect = false;
	
	private LinearLayout loadingLayout = null; //数据加载之前的loading图标
	private ImageView loadingImage = null; //加载图片
	private AnimationDrawable loadingAnimation = null; //动画执行者
	private TextView loadingText = null; // 数据加载之前的loading文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hands off to ListPage and closes this Activity at once; no layout is set on this path.
		startActivity(new Intent(this, ListPage.class));
		finish();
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
		topBar = (RelativeLayout) findViewById(R.id.rl_meetinglist_top);
		backButton = (Button) findViewById(R.id.bt_metting_list_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_meetingfunc);
		titleView.setText(getResources().getString(R.string.str_tv_meeting_manager));
		
		// This Activity is passed as the gesture listener, so flings reach the onFling override
		// below.
		gestureDetector = new GestureDetector(this, this);

		pageViews = new ArrayList<LinearLayout>();
		navItems = new ArrayList<CommonHorizontalNavItemView>();
		footerLoadingViews = new ArrayList<PageInnerLoadingView>();
		footerLoadingViews.clear();
		navScrollView = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);
		viewPager = (ViewPager) findViewById(R.id.vp_meetingTypeList);
		viewPager.setOnPageChangeListener(this);
		initTabs();
	}
	
	/**
	 * 动态添加底部区域提示
	 * @return 底部加载提示视图
	 */
	private PageInnerLoadingView createFooterLoading() {
		PageInnerLoadingView footerLoading = new PageInnerLoadingView(this);
		// The cast keeps only the low 32 bits of the millisecond clock; onClick recognises a
		// footer tap by comparing a view's id with the current footer's id.
		footerLoading.setId((int) System.currentTimeMillis());
		// setPadding takes pixels, so the 31 is not scaled for screen density.
		footerLoading.setPadding(0, 31, 0, 31);
		footerLoading.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Starts in the idle tap-to-load-more state; showFooterLoading later switches it to the
		// loading text.
		footerLoading.showPage(getString(R.string.str_tip_click_load_more), false, false);

		footerLoading.setOnClickListener(this);
		
		return footerLoading;
	}



	@Override
	public void showTabs(List<String> tabs) {
		
		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
		
		// Loops up to getTabCount(), so tabs must hold at least that many titles, or get throws
		// IndexOutOfBoundsException.
		for(int i=0; i < getTabCount(); i++){
			CommonHorizontalNavItemView navItem = new CommonHorizontalNavItemView(this);// 获取导航子项
			navItem.setNavItemOnClickListener(this);
			navItem.setTitelText(tabs.get(i));
			// 添加到导航容器
			navContainer.addView(navItem.getNavItemView());
			// 添加到导航集合
			navItems.add(navItem);
			
			// Runs after the add, so index 0 already exists; the first tab starts out selected.
			if(i==0){
				selectNavItem(i);
			}
			
			// 添加列表
			LinearLayout adapterView = (LinearLayout) LayoutInflater.from(MeetingListPage.this).inflate(R.layout.adapter_meetingview, null);
			// 获取列表
			MyListView currentListView = (MyListView) adapterView
					.findViewById(R.id.lv_refreshablemeetinglist);
			// Each tab gets its own footer, attached before any adapter is set on that tab's list.
			PageInnerLoadingView footerLoading = createFooterLoading();//根据具体栏目标签创建底部页面提示
			footerLoadingViews.add(footerLoading);
			currentListView.addFooterView(footerLoading);
			
			// Added in the same pass as the nav item, which keeps the page index equal to the nav
			// index.
			pageViews.add(adapterView);
		}
		navContainer.setVisibility(View.VISIBLE);
		MeetingPagerAdapter pageAdapter = new MeetingPagerAdapter(pageViews);
		viewPager.setAdapter(pageAdapter); // 设置适配器
		
		// Order matters: setCurrentType picks tab 0, bindCurrentPage points the fields at its
		// views, and only then does the load start, so its callbacks update tab 0.
		setCurrentType(0);
		bindCurrentPage();
		loadMeetingList(getCurrentType());
	}

	/**
	 * 重写导航按钮点击事件
	 */
	@Override
	public void NavItemOnClick(View nav) {
		if (viewPager == null || pageViews == null || pageViews.get(getCurrentType()) == null) {
			return;
		}
		
		// navContainer holds only nav item views, in tab order, so the child index is the tab
		// index.
		int index = navContainer.indexOfChild(nav);
		// 还原所有选项
		clearNavSelection();
		setCurrentType(index);
		selectNavItem(index);
		// When the page actually changes, ViewPager also calls onPageSelected, which repeats the
		// selection and loads the list unless skipPageSelect is set.
		viewPager.setCurrentItem(index);
		bindCurrentPage();
	}
	
	
	/**
	 * 把适配器传给列表进行展示
	 */
	@Override
	public void showAdapter(MeetingListAdapter adapter, boolean needCreateListView) {
		// Null until bindCurrentPage has run for some tab.
		if (listView == null) {
			return;
		}
		
		// Listeners are wired once per list; later calls only refresh the adapter already
		// attached.
		if (needCreateListView) {
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			listView.setAdapter(getAdapter());
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(MeetingListPage.this);
			listView.setOnMoreListener(MeetingListPage.this);//加载更多 回调函数
			listView.setOnRefreshListener(MeetingListPage.this);//下拉刷新 回调函数
		}else {
			getAdapter().notifyDataSetChanged();
		}
		
		// With only this footer added, removing it drops the count to 0, so this block is skipped
		// on later calls for that list.
		if (footerLoading != null && listView.getFooterViewsCount() != 0) {
			if (!hasMore()) { //如果已经没有更多底部页脚需要移除
				footerLoading.stopLoadingAnimation();
				listView.removeFooterView(footerLoading);
			}
			else { //还有更多
				footerLoading.showPage(getString(R.string.str_tip_click_load_more), false, false);
			}
		}
		
	}

	/**
	 * 取消所有导航项的选中样式
	 */
	private void clearNavSelection() {
		int length = navItems.size();
		
		if (length  == 0) {
			return;
		}
		
		for (int i = 0; i < length; i++) {
			navItems.get(i).setUnselectNavItemStyle();//点击后恢复成未选中样式
		}
	}

	private void selectNavItem(int index) {
		navItems.get(index).setSelectedNavItemStyle();//被选中后样式
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		LogUtil.log("", " onPageSelected ");
		// One-shot flag: it is cleared here, so only the selection that follows a click is
		// ignored.
		if (skipPageSelect) {
			skipPageSelect = false;
			
		} else {
			if (listView != null) {
				// Ends any pull-to-refresh state on the tab being left, before listView is
				// re-pointed to the new tab.
				listView.onRefreshComplete();
			}
			
			// 还原所有选项，还原索引
			clearNavSelection();
			// Ignores pager indices at or beyond the tab count.
			if (index < getTabCount()) {
				selectNavItem(index);
				setCurrentType(index);
				scrollNavTo(index);
				bindCurrentPage();
				LogUtil.log("onPageSelected", "curPageIndex = " + getCurrentType());
				//索引发生变化时，重新去取数据
				loadMeetingList(getCurrentType());
			}
		}
	}
	
	/**
	 * 滚动导航栏到指定栏目
	 * @param index 栏目索引
	 */
	private void scrollNavTo(int index) {
		// Sums the widths of the nav items before the target; for example, widths 120, 100 and 140
		// with index 2 give x = 220. Before layout the widths are 0.
		int x = 0;
		for (int i = 0; i < index; i++) {
			x += navContainer.getChildAt(i).getWidth();
		}
		navScrollView.smoothScrollTo(x, 0);
	}
	
	@Override
	public void onClick(View v) {
		// Set before the clicked view is checked, so any click here arms the skip.
		skipPageSelect = true;
		if (v.getId() == R.id.bt_metting_list_back) {
			backView(); //关闭当前view
		}
		if (R.id.ll_meetinglist_page_inner_loading == v.getId()) {
			// The image is hidden only after an error or an empty result (showError,
			// showLoadError, clearAdapter), so taps retry then and are ignored while loading.
			if (!loadingImage.isShown()) {
				loadIfNeeded();
			}
		}
		// Taps are ignored while the footer animation runs, so a load already in progress is not
		// requested twice.
		if (footerLoading != null && v.getId() == footerLoading.getId() && !footerLoading.isAnimationRunning()) {
			showFooterLoading();
			loadMore();
		}
	}

	@Override
	public void onBackClick(View v) {
		backView();
	}
	
	/**
	 * 显示Loading
	 */
	@Override
	public void showLoading() {
		// Nothing to show on until a tab page has been bound.
		if (pageViews == null || listView == null) {
			return;
		}
		
		if (!loadingLayout.isShown()) {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
		// start() does nothing on a running animation, so it is stopped first to restart from the
		// first frame.
		if (loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		loadingAnimation.start();
	}

	

	/**
	 * 绑定当前栏目的列表与加载提示视图
	 */
	private void bindCurrentPage() {
		// 获取当前page
		LinearLayout pageView = pageViews.get(getCurrentType());
		// Re-points every per-tab field; it must follow each setCurrentType so that later
		// callbacks update the visible tab.
		listView = (MyListView) pageView.findViewById(R.id.lv_refreshablemeetinglist);
		footerLoading = footerLoadingViews.get(getCurrentType());
		
		loadingLayout = (LinearLayout)pageView.findViewById(R.id.ll_meetinglist_page_inner_loading);
		// The listener is set on each bind, so a tab's panel answers taps once that tab has been
		// current.
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView)loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0, 0) gives the image's natural height before layout, and the text is sized to
		// match it.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();
		loadingText = (TextView)loadingLayout.findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
	}

	@Override
	public void hideLoading() {
		if (listView == null || loadingLayout == null) {
			return;
		}
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
		if (loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		
		// Stopped unconditionally; stopping an idle animation has no effect.
		loadingAnimation.stop();
	}

	
	public void showLoadError() {
		if ( loadingLayout != null && loadingLayout.isShown()) { //如果loadingLayout中loading图标正在显示标志当前界面首次加载，还没有显示listView等界面。
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
		else {
			//从列表点击加载更多后的出现的加载失败，或者下拉刷新加载失败等。
			//这时候在下方底部页脚提示“加载失败”
			if (listView != null && listView.getFooterViewsCount() != 0 && footerLoading != null) {
				footerLoading.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
			}
			
		}
	}
	
	@Override
	public void clearAdapter() {
		
		// Empty result: the list is hidden and the panel shows the no-data text without the image,
		// which also lets a panel tap call loadIfNeeded.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.str_tv_no_meeting_data_text));
	}
	
	
	@Override
	public void showError() {
		LogUtil.log("myError", "meetingReflashErr_callback()");
		if ( loadingLayout.isShown()) { //如果loadingLayout中loading图标正在显示标志当前界面首次加载，还没有显示listView等界面。
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
		else {
			// A footer already removed because there was no more data gets no error text.
			if (listView != null && listView.getFooterViewsCount() != 0 && footerLoading != null) {
				footerLoading.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		LogUtil.log("onItemClick", "pos = " + position);
		// position is as AdapterView reports it, counting any header rows before the items.
		openDetail(position);
	}

	/**
	 * 监听Touch事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 仅在第一个栏目时交给父类处理滑动
		if (getCurrentType() != 0) {
			// Returning false leaves flings on the other tabs unhandled here, so only tab 0 passes
			// them to the superclass.
			return false;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK){
			// Any dialog is stopped before leaving; the key then still goes on to the default
			// handling.
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * 状态改变监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (SCROLL_STATE_IDLE == scrollState) {
			// getCount() includes footer rows; with only the footer attached, 20 items give a
			// count of 21, so this fires when position 20, the footer, is the last visible row.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 当滑到最后一条记录的时候，要执行的操作
				showFooterLoading();
				loadMore();
				//重新取数据  加载更多
			}
		}
	}

	/**
	 * 显示底部加载动画父页面提示
	 * 
	 */
	private void showFooterLoading() {
		// Without more data, the footer keeps its current text.
		if (footerLoading != null && hasMore()) {
			footerLoading.showPage(getString(R.string.str_tv_loading_text), false, true);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {  
         super.onWindowFocusChanged(hasFocus);  
    }  
	
	@Override
	protected void onDestroy() {
		// 资源释放（引用、声明）
		super.onDestroy();
		
		viewPager = null;
		navScrollView = null;
		pageViews = null;
		listView = null;
		gestureDetector = null;
		loadingLayout = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;
		footerLoadingViews = null;
		footerLoading = null;
	}
	

	@Override
	public void onMoreRefresh() {
	}

	@Override
	public void onRefresh() {
		// The flag is set before the request so that onRefreshed can tell a pull-to-refresh result
		// from other loads.
		setRefreshing(true);
		requestFirstPage(getCurrentType());
	}

	@Override
	public void onRefreshed() {
		// Only a refresh started by onRefresh ends the list's refresh state.
		if (isRefreshing()) {
			listView.onRefreshComplete();
		}
	}

}
