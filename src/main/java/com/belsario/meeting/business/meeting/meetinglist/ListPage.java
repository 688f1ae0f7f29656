/*
 * Shows the meeting list screen: a horizontal row of nav items above a ViewPager that holds one
 * MeetingListTabView for each title returned by loadTitles. onCreate must find the views first and
 * then build the nav items and the tabs from the same titles list, so that nav item i,
 * navContainer child i and page i all refer to the same tab. A tap on a nav item moves the pager;
 * page changes end in onPageSelected, which restyles the nav row, scrolls it to the chosen item
 * and asks that tab to load its first page. The back button and the hardware back key both call
 * backView.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.view.CommonHorizontalNavItemView;
import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 会议列表主页面
 * </p>
 * <p>
 * Description:显示会议列表
 * </p>
 */
public class ListPage extends AppBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		CommonHorizontalNavItemView.NavItemOnClickListener {
	private RelativeLayout topLayout = null;
	
	private Button backButton = null;
	private TextView titleView = null;
	
	//导航栏
	private HorizontalScrollView navScrollView = null;
	//标签项
	private List<String> titles = null;
	//标签项目
	private List<CommonHorizontalNavItemView> navItems = null;
	//导航器容器
	private LinearLayout navContainer = null;
	//滑动视图容器
	private ViewPager viewPager = null;
	
	private MeetingListPagerAdapter pagerAdapter = null;
	
	private List<MeetingListTabView> tabViews = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_meeting_list);
		
		// Must run before anything else below, because every later step uses the views found here.
		initViews();
		//查看会议时标题栏只一个
		titles = this.loadTitles();
		// The nav row is only made visible when there are at least two titles; with the single
		// default title it keeps the visibility set in the layout.
		if(titles.size() > 1){
			navContainer.setVisibility(View.VISIBLE);
		}
		
		// Nav items are built before the tabs, and both loop over titles in the same order, so
		// index i means the same tab in navItems, navContainer and tabViews.
		initNavItems();
		initTabs();
		
		// Called directly so that the first tab is highlighted and loads its data on start; with
		// an empty titles list nothing is selected.
		if(titles.size() > 0){
			onPageSelected(0);
		}
		
	}

	/**
	 * 初始化各控件
	 */
	private void initViews(){
		topLayout = (RelativeLayout) findViewById(R.id.rl_meetinglist_top);
		
		backButton = (Button) findViewById(R.id.bt_metting_list_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_meetingfunc);
		titleView.setText(this.getString(R.string.str_tv_meeting_manager));
		navScrollView = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);
		viewPager = (ViewPager) findViewById(R.id.vp_meetingTypeList);
		// Registers this activity for page changes, so both swipes and setCurrentPage end up in
		// onPageSelected.
		viewPager.setOnPageChangeListener(this);
		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
	}
	
	
	/**
	 * 加载标签
	 * 
	 * @return 标签标题列表
	 */
	protected List<String> loadTitles() {
		// Default list with one title; because the method is protected, a subclass can return more
		// titles, which also gives more nav items and pages.
		List<String> title = new ArrayList<String>();
		title.add(this.getString(R.string.str_tv_meeting_mymeeting));
		return title;
	}


	/**
	 * 初始化标签项目
	 */
	private void initNavItems(){
		// The list is created only once, and later calls keep appending to it, so calling
		// initNavItems twice would add a second set of items.
		if (this.navItems == null){
			this.navItems = new ArrayList<CommonHorizontalNavItemView>();
		}
		for (int i = 0; i < this.titles.size(); i++){
			CommonHorizontalNavItemView navItem = new CommonHorizontalNavItemView(this);
			this.navItems.add(navItem);
			navItem.setNavItemOnClickListener(this);
			navItem.setTitelText(this.titles.get(i));
			this.navContainer.addView(navItem.getNavItemView());
			// Only the first item starts with the selected style, which matches the page 0 that
			// onCreate selects afterwards.
			if (i == 0){
				navItem.setSelectedNavItemStyle();
			}
		}
	}
	
	/**
	 * 初始化标签页
	 */
	private void initTabs(){
		if (this.tabViews == null){
			this.tabViews = new ArrayList<MeetingListTabView>();
		}
		for (int i = 0; i < this.titles.size(); i++){
			// Each tab gets the type i + 1, so the first tab is type 1; the tab later ignores any
			// result whose type differs from it.
			MeetingListTabView tabView = new MeetingListTabView();
			//根据所点击的标签进行绘制View
			tabView.createView(this, i + 1);
			this.tabViews.add(tabView);
		}
		
		// The adapter wraps the same tabViews list, so page position i shows tabViews.get(i).
		this.pagerAdapter = new MeetingListPagerAdapter(this.tabViews);
		this.viewPager.setAdapter(this.pagerAdapter);
	}
	
	/**
	 *  处理导航器事件
	 */
	@Override
	public void NavItemOnClick(View v) {
		// The tapped item's position among navContainer's children is its tab index, because items
		// were added in title order.
		int index = this.navContainer.indexOfChild(v);
		this.clearNavSelection();
		this.selectNavItem(index);
		// Jumps without animation; if the page actually changes, the ViewPager reports it through
		// onPageSelected, which repeats the nav styling and loads the tab's data.
		this.setCurrentPage(index, false);
	}
	
	/**
	 * 清除导航器上的选择
	 */
	private void clearNavSelection(){
		// Resets every item to the unselected style before one item is selected again, so at most
		// one item looks selected.
		int size = this.navItems.size();
		if (size == 0){
			return;
		}
		for (int i = 0; i < size; i++){
			CommonHorizontalNavItemView navItem = this.navItems.get(i);
			navItem.setUnselectNavItemStyle();
		}
	}
	
	/**
	 * 选择导航器里的某个项目
	 * @param index
	 */
	private void selectNavItem(int index){
		CommonHorizontalNavItemView navItem = this.navItems.get(index);
		navItem.setSelectedNavItemStyle();
	}		
	
	/**
	 * 设置当前显示的页面
	 * @param page
	 * @param smoothScroll
	 */
	public void setCurrentPage(int page, boolean smoothScroll){
		this.viewPager.setCurrentItem(page, smoothScroll);
	}
	
	/**
	 * 选择某个项目的页面
	 * @param page
	 */
	public void onPageSelected(int page) {
		// Guards against a page index with no matching title, nav item or tab.
		if (page < this.titles.size()) {
			this.clearNavSelection();
			this.selectNavItem(page);
			this.scrollNavToTab(page);
			MeetingListTabView tabView = this.tabViews.get(page);
			// loadFirstPage only fetches data the first time a tab is shown, so switching back to
			// a tab keeps its list.
			if (tabView != null){
				tabView.loadFirstPage();
			}
		}
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	/**
	 * 处理显示项目的滑动
	 * @param index
	 */
	private void scrollNavToTab(int index){
		int offset = 0;
		// The scroll target is the total width of all items to the left; for example, items 100
		// and 120 pixels wide put index 2 at offset 220.
		for (int i = 0; i < index; i++){
			offset += this.navContainer.getChildAt(i).getWidth();
		}
		navScrollView.smoothScrollTo(offset, 0);
	}
	
	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_metting_list_back){
			backView();
		}
	}
	
	/**
	 * 监听手机键盘
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After calling stopDialog and backView, the key event still goes on to the superclass
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 页面销毁时调用
	 */
	protected void onDestroy() {
		super.onDestroy();
	}
}
