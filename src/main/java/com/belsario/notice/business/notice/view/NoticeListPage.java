/*
 * On creation this activity starts TheNoticePage and finishes at once; the rest of the class
 * implements the view callbacks of NoticeListFun for a tabbed notice list. Notice types become
 * radio-button tabs tagged with their type code, and pageViews feeds a ViewPager. A tab click, a
 * page swipe and a fling each end up setting the notice type and the superclass page count, then
 * calling reloadNotices. That page count indexes typeButtons, typeGroup children and pageViews
 * together. An inner loading area, a "more" list footer and a type popup built in addNotices show
 * progress, errors and the type choice.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.TypeListPopupWindow;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeListFun;
import com.belsario.notice.business.notice.data.HomePageTab;
import com.belsario.notice.business.notice.view.adapter.NoticePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for pager, click, touch, list scroll, item click, popup and
 * gesture events, so each handler runs on the UI thread and shares the fields below.
 */
@SuppressLint("ResourceAsColor") public class NoticeListPage extends NoticeListFun implements ViewPager.OnPageChangeListener, View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TypeListPopupWindow.TypeListOnItemClickListener, GestureDetector.OnGestureListener {
	
	/**
	 * Used as the page name for MobclickAgent page tracking in onResume and onPause.
	 */
	private final String TAG = "NoticeListPage";
	private GestureDetector gestureDetector;
	/**
	 * True while a list is being dragged or flung; onFling does nothing while it is set, so a list
	 * scroll is not read as a page swipe.
	 */
	private boolean isScrolling;
	private Button backButton = null;
	private TextView titleText = null;
	private HorizontalScrollView typeScrollView = null;
	private RelativeLayout typeBar = null;
	private ViewPager pager = null;
	private RadioGroup typeGroup;
	private List<RadioButton> typeButtons = null;
	private List<LinearLayout> pageViews = null;
	private LinearLayout currentPageView;
	private ListView listView = null;
	private View moreFooter = null;
	private AnimationDrawable loadingAnimation = null;
	private LinearLayout innerLoadingLayout = null;
	private ImageView innerLoadingImage = null;
	private AnimationDrawable innerLoadingAnimation = null;
	private TextView innerLoadingText = null;
	private ImageView leftIndicator = null;
	private ImageView rightIndicator = null;
	private ImageView moreLoadingBar = null;
	private TextView moreText = null;
	/**
	 * Set by a tab click so that the next onPageSelected call is skipped once, because the click
	 * handler has already done the same updates.
	 */
	private boolean skipNextPageSelect = false;
	private TypeListPopupWindow typePopup = null;
	private LinearLayout topBar = null;
	/**
	 * Set to 1 only when addNotices receives exactly one type; onClick then refuses to open the
	 * type popup.
	 */
	private int singleTypeCount;
	private ImageView showIcon = null;
	private TextView mailFuncText = null;
	private RelativeLayout mailFuncLayout = null;
	/**
	 * Returned by buildNoticeBundle; while it stays false, a click on the type area shows the
	 * popup.
	 */
	private boolean popupLocked = false;
	/**
	 * Hands control straight to TheNoticePage and calls finish, so this activity never stays on
	 * the back stack and sets no content view here.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TheNoticePage.class));
        finish();
    }
	@Override
	public void onResume(){
		super.onResume();
		// The page start and session resume here pair with the page end and session pause in
		// onPause, so analytics time only the visible period.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * Looks up the views from the current layout, so a content view must be set first;
	 * bindClickListeners dereferences backButton, moreFooter and innerLoadingLayout, so it must
	 * run after this method.
	 */
	private void initViews() {
		gestureDetector = new GestureDetector(this, this);
		backButton = (Button) findViewById(R.id.b_back);
		typeScrollView = (HorizontalScrollView) findViewById(R.id.hsv_noticeTypeList);
		typeBar = (RelativeLayout) findViewById(R.id.fl_notice_type_bar);

		pageViews = new ArrayList<LinearLayout>();

		typeGroup = (RadioGroup) findViewById(R.id.rg_notice_type);
		typeGroup.setPadding(10, 0, 10, 0);
		typeButtons = new ArrayList<RadioButton>();
		pager = (ViewPager) findViewById(R.id.vp_notice_page_list);
		leftIndicator = (ImageView) findViewById(R.id.iv_notice_type_left_indicate);
		rightIndicator = (ImageView) findViewById(R.id.iv_notice_type_right_indicate);

		// The footer is inflated with no parent and stays detached until onScroll or onTouch adds
		// it to a list.
		moreFooter = getLayoutInflater().inflate(R.layout.notice_item_more, null);
		moreLoadingBar = (ImageView) moreFooter.findViewById(R.id.LoadingBar);
		// The loading bar's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) moreLoadingBar.getBackground();
		moreText = (TextView) moreFooter.findViewById(R.id.tv_more);
		mailFuncText = (TextView) findViewById(R.id.tv_mailfunc);

		mailFuncLayout = (RelativeLayout) findViewById(R.id.rl_mailfunc);
		// id 3 is matched in onClick to open the type popup
		mailFuncLayout.setId(3);
		mailFuncLayout.setOnClickListener(this);
		showIcon = (ImageView) findViewById(R.id.iv_show);
		showIcon = (ImageView) findViewById(R.id.iv_show);
		
		topBar = (LinearLayout) findViewById(R.id.ll_top);
		
		initInnerLoading();
		
	}

	/**
	 * Prepares the full-page loading area that clearView, showProgress and the error handlers
	 * switch on and off.
	 */
	private void initInnerLoading() {
		innerLoadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		innerLoadingImage = (ImageView) innerLoadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the image measures at its content
		// size before layout and the text height can match it.
		innerLoadingImage.measure(0, 0);
		int iv_page_inner_loadingHeight = innerLoadingImage.getMeasuredHeight();
		innerLoadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		innerLoadingText.setHeight(iv_page_inner_loadingHeight);
		innerLoadingAnimation = (AnimationDrawable) innerLoadingImage.getBackground();

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		moreFooter.setOnClickListener(this);
		innerLoadingLayout.setOnClickListener(this);
	}

	/**
	 * Adds one tab per notice type; the type code stored as the tag is read back with
	 * getTag().toString() when the tab is selected.
	 */
	@Override @SuppressLint("ResourceAsColor") public void addNoticeItem(String typeCode, String typeText) {
		try {
			RadioButton defaultItemClass = (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class, null);
			RadioButton rb_notice_item_class ;
			// Only this device model gets the notice_item_class_sony layout and 50 px side
			// padding; every other model gets 20 px.
			if("LT26i".equals(Build.MODEL)){
				rb_notice_item_class= (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class_sony, null);
				rb_notice_item_class.setPadding(50, 2, 50, 2);
				
			}else{
				rb_notice_item_class = (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class, null);	
				rb_notice_item_class.setPadding(20, 2, 20, 2);
			}
			rb_notice_item_class.setText(typeText);
			rb_notice_item_class.setTag(typeCode);
			rb_notice_item_class.setTextColor(R.color.color_Radiobuttontext);
			rb_notice_item_class.setBackgroundDrawable(null);
			rb_notice_item_class.setOnClickListener(this);
			// The button goes into the group and the list in the same order, so an index in
			// typeButtons equals the child index in typeGroup, which onPageSelected relies on.
			typeGroup.addView(rb_notice_item_class);
			typeButtons.add(rb_notice_item_class);
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller never learns that a tab was not
			// added.
			e.printStackTrace();
		}
	}

	/**
	 * If the list is non-empty, the current page view is removed before a fresh one is added. With
	 * only this method adding to it, the list never holds more than one view: the first call gives
	 * [A], and the second gives [B].
	 */
	@Override public void showNoticeItem() {
		if(pageViews.size() != 0)
			pageViews.remove(currentPageView);
		currentPageView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.notice_adapter_view, null);
		pageViews.add(currentPageView);
	}

	/**
	 * Builds the adapter from pageViews as they are now, shows the type bar and registers this
	 * class for page changes.
	 */
	@Override public void showNoticeGroup() {
		typeBar.setVisibility(View.VISIBLE);
		NoticePagerAdapter typePagerAdapter = new NoticePagerAdapter(pageViews);
		pager.setAdapter(typePagerAdapter);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Hides the type bar and sets an adapter, but registers no page change listener, so swipes
	 * here trigger no type change.
	 */
	@Override public void showEmptyView() {
		typeBar.setVisibility(View.GONE);
		NoticePagerAdapter typePagerAdapter = new NoticePagerAdapter(pageViews);
		pager.setAdapter(typePagerAdapter);
	}

	/**
	 * Selects the first tab, styles it and sets its type at page 0. At least one tab must exist,
	 * because getChildAt(0) returns null when the group is empty.
	 */
	@Override public void onListLoaded() {
		
		RadioButton radioButton = (RadioButton)typeGroup.getChildAt(0);
		radioButton.setChecked(true);
		styleSelectedType(radioButton);
		setNoticeType(radioButton.getTag().toString());
		setPageCount(0);
		// On the first tab nothing lies to the left, so only the right indicator stays visible.
		leftIndicator.setVisibility(View.INVISIBLE);
	}

	/**
	 * Routes clicks by view id. The number 3 is the id given to mailFuncLayout in initViews, and
	 * any RadioButton counts as a tab click.
	 */
	@Override public void onClick(View view) {
		if(view.getId() == 3){
			if(singleTypeCount != 1){
				showTypePopup();
			}
		}else if (view.getId() == R.id.b_back) {
			back();
			
		} else if (view.getId() == R.id.ll_page_inner_loading && !innerLoadingImage.isShown()) {
			retryRefresh();

		} else if (view.getId() == R.id.rl_notice_item_more) {
			// Shows the footer spinner and loading text before asking the superclass to continue
			// the pending load.
			moreLoadingBar.setVisibility(View.VISIBLE);
			moreText.setText(getResources().getString(R.string.msg_loadWord));
			resumePendingLoad();

		} else if (view instanceof RadioButton) {
			// Tells onPageSelected to skip its next call, because this branch already applies the
			// type, the styling and the reload.
			skipNextPageSelect = true;
			isScrolling = false;
			// The pageViews lookup uses the page count from before this click. Only the indicator
			// update is guarded; the later steps run even when a check fails.
			if (typeButtons != null && typeGroup != null && leftIndicator != null && rightIndicator != null
					&& pager != null && pageViews != null && pageViews.get(getPageCount()) != null) {
				// The first tab hides the left arrow and the last tab hides the right arrow. With
				// 4 tabs, index 0 hides left, index 3 hides right, and indexes 1 and 2 show both.
				if (typeButtons.indexOf(view) == 0) {
					typeGroup.setPadding(0, 2, 20, 2);
					leftIndicator.setVisibility(View.INVISIBLE);
					rightIndicator.setVisibility(View.VISIBLE);
				} else if (typeButtons.indexOf(view) == (typeGroup.getChildCount() - 1)) {
					typeGroup.setPadding(0, 2, 0, 2);
					leftIndicator.setVisibility(View.VISIBLE);
					rightIndicator.setVisibility(View.INVISIBLE);
				} else {
					leftIndicator.setVisibility(View.VISIBLE);
					rightIndicator.setVisibility(View.VISIBLE);
				}
			}
			setNoticeType(view.getTag().toString());
			// All tabs are reset before the chosen one is styled; the other order would wipe the
			// selection style.
			resetTypeButtons();
			// The page count must be set before the next line so that the list is taken from the
			// clicked tab's page.
			setPageCount(typeButtons.indexOf(view));
			styleSelectedType((RadioButton) view);
			ListView lv = (ListView) pageViews.get(getPageCount()).findViewById(R.id.lv_newslist);
			// A list with no adapter has not been loaded yet, so paging restarts from the
			// beginning before the reload.
			if (lv.getAdapter() == null)
				resetPageIndex();
			reloadNotices();
		} 
	}
	
	/**
	 * Shows the popup anchored to topBar. typePopup is created in addNotices, which must have run
	 * before this.
	 */
	private void showTypePopup(){
		boolean noticeBundle = buildNoticeBundle();
		if(!noticeBundle){
			typePopup.showPop(topBar);
		}
		
	}
	
	public boolean buildNoticeBundle(){
		boolean flag = popupLocked;
		return flag;
	}

	/**
	 * Handles a swipe with the same steps as a tab click, plus scrolling and checking the matching
	 * tab. It skips one call after a tab click.
	 */
	@Override public void onPageSelected(int arg0) {
		if (skipNextPageSelect)
			skipNextPageSelect = false;
		else {
			isScrolling = false;
			if (arg0 == 0) {
				typeGroup.setPadding(0, 2, 20, 2);
				leftIndicator.setVisibility(View.INVISIBLE);
				rightIndicator.setVisibility(View.VISIBLE);
			} else if (arg0 == (typeGroup.getChildCount() - 1)) {
				typeGroup.setPadding(0, 2, 0, 2);
				leftIndicator.setVisibility(View.VISIBLE);
				rightIndicator.setVisibility(View.INVISIBLE);
			} else {
				leftIndicator.setVisibility(View.VISIBLE);
				rightIndicator.setVisibility(View.VISIBLE);
			}
			resetTypeButtons();
			// Pages past the last tab change only the indicators and styles, never the notice
			// type.
			if (arg0 < typeButtons.size()) {
				RadioButton rb = (RadioButton) typeGroup.getChildAt(arg0);
				styleSelectedType(rb);
				setNoticeType(rb.getTag().toString());
				setPageCount(arg0);
				// Scrolls the tab strip so the selected tab's left edge is at the strip's left.
				scrollTypeIntoView(arg0);
				checkTypeAt(arg0);
				ListView lv = (ListView) pageViews.get(arg0).findViewById(R.id.lv_newslist);
				if (lv.getAdapter() == null)
					resetPageIndex();
				reloadNotices();
			}
		}
	}

	@Override public void onPageScrollStateChanged(int arg0) {

	}

	@Override public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Every touch reaches the gesture detector first; when it consumes the event (a fling for
	 * which onFling returned true), child views never see it.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);

	}

	/**
	 * A leftward fling (end x below start x) moves to the next page; ViewPager clamps the item to
	 * the adapter range. A rightward fling moves back, except on page 0, where a drag of more than
	 * 150 px is consumed with no move: 200 px returns true and 100 px returns false.
	 */
	@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (isScrolling)
			return false;

		int pi = getPageCount();
		if (e2.getX() < e1.getX())
			pager.setCurrentItem(++pi);
		else if (pi >= 0 && pi < pager.getChildCount()) {
			if (pi == 0) {
				if ((e2.getX() - e1.getX()) > 150)
					return true;
				else
					return false;
			} else
				pager.setCurrentItem(--pi);
		} else
			return false;

		return true;
	}

	/**
	 * When a list comes to rest with its last row visible and no refresh pending, the footer
	 * switches to loading. The next page is requested only if more data exists and isRefreshing
	 * reports true.
	 */
	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isScrolling = false;
			if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isPendingRefresh()) {
				moreLoadingBar.setVisibility(View.VISIBLE);
				moreText.setText(getResources().getString(R.string.msg_loadWord));
				if (isHasMore()) {
					// AnimationDrawable.start does nothing while the animation is running, so
					// stopping it first restarts it from the first frame.
					if (loadingAnimation.isRunning())
						loadingAnimation.stop();
					loadingAnimation.start();
					if (isRefreshing())
						loadMore();
				}
			}
		} else {
			isScrolling = true;
		}

	}

	/**
	 * Attaches the "more" footer the first time the list scrolls while more data exists; checking
	 * the footer count keeps it from being added twice.
	 */
	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isHasMore() && ((ListView) view).getFooterViewsCount() == 0)
			((ListView) view).addFooterView(moreFooter);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openNoticeDetail(position);
	}

	/**
	 * Does the same on a touch-down on the current list. It consumes only the down event that adds
	 * the footer.
	 */
	@Override public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN && isHasMore() && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(moreFooter);
			return true;
		} else
			return false;
	}

	/**
	 * Points listView at the list in the current page, jumps the pager there without animation and
	 * installs the superclass adapter and listeners. removeMoreFooter and onTouch use listView, so
	 * this must run before them.
	 */
	@Override public void notifyAdapterChanged() {
		if(pager != null&&pageViews!=null&&pageViews.get(getPageCount()) != null){
			listView = (ListView) pageViews.get(getPageCount()).findViewById(
					R.id.lv_newslist);
			pager.setCurrentItem(getPageCount(), false);
			listView.setDividerHeight(0);
			listView.setCacheColorHint(Color.TRANSPARENT);

			listView.setOnScrollListener(this);

			listView.setAdapter(getAdapter2());
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * The error text goes to the full-page loading area when it is visible, and otherwise to the
	 * list footer. Hiding the image there is what lets a later tap retry.
	 */
	@Override public void onLoadError() {
		isScrolling = false;

		if (innerLoadingLayout != null && innerLoadingLayout.isShown()) {
			innerLoadingImage.setVisibility(View.GONE);
			innerLoadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		} else if (listView != null) {
			moreLoadingBar.setVisibility(View.INVISIBLE);
			moreText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * Needs listView to be set by notifyAdapterChanged. It does nothing when no footer is
	 * attached.
	 */
	private void removeMoreFooter() {
		if (listView.getFooterViewsCount() != 0) {
			loadingAnimation.stop();
			listView.removeFooterView(moreFooter);
		}
	}

	/**
	 * Hides the pager and shows the no-data text in the inner loading area, without its spinner.
	 */
	@Override public void showNoMoreData() {
		pager.setVisibility(View.GONE);
		innerLoadingImage.setVisibility(View.GONE);
		innerLoadingText.setText(getResources().getString(R.string.str_tv_no_notice_data_text));
	}

	/**
	 * Switches to the full-page loader only when it is not already showing, so a running animation
	 * is not restarted.
	 */
	@Override public void clearView() {
		isScrolling = false;
		if (innerLoadingLayout != null && !innerLoadingLayout.isShown()) {
			pager.setVisibility(View.GONE);
			innerLoadingLayout.setVisibility(View.VISIBLE);
			innerLoadingImage.setVisibility(View.VISIBLE);
			innerLoadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			innerLoadingAnimation.start();
		}
	}

	/**
	 * Does the reverse of clearView: it shows the pager, hides the inner loader and stops its
	 * animation.
	 */
	@Override public void showProgress() {
		if (pager != null && innerLoadingLayout != null) {
			pager.setVisibility(View.VISIBLE);
			innerLoadingLayout.setVisibility(View.GONE);
			innerLoadingAnimation.stop();
		}

	}

	@Override public void hideProgress() {
		removeMoreFooter();
	}

	/**
	 * Sets every tab back to the unselected style and the shared 20 px padding.
	 */
	private void resetTypeButtons() {
		if (typeGroup.getChildCount() != 0) {
			for (int i = 0; i < typeGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) typeGroup.getChildAt(i);
				rb.setTextColor(R.color.color_Radiobuttontext);
				rb.setBackgroundDrawable(null);
				rb.setPadding(20, 2, 20, 2);
			}
		}
	}

	private void styleSelectedType(RadioButton radioButton) {
		radioButton.setTextColor(getResources().getColor(R.color.color_notice_list_rb_text));
		radioButton.setBackgroundResource(R.drawable.default_nav_select);
		radioButton.setPadding(20, 2, 20, 2);
	}

	/**
	 * Adds up the widths of the tabs before index i. For i = 2 with widths 120 and 90, the strip
	 * scrolls to x = 210. Widths are 0 until layout has run.
	 */
	private void scrollTypeIntoView(int i) {
		int typeButtonWidth = 0;
		for (int j = 0; j < i; j++) {
			typeButtonWidth += typeButtons.get(j).getWidth();
		}
		typeScrollView.smoothScrollTo(typeButtonWidth, 0);
	}

	/**
	 * Checks exactly one tab by hand, keeping the checked state in step with the page.
	 */
	private void checkTypeAt(int i) {
		for (int j = 0; j < typeButtons.size(); j++) {
			if (j == i)
				typeButtons.get(j).setChecked(true);
			else
				typeButtons.get(j).setChecked(false);
		}
	}

	/**
	 * Each time the window gains focus while the inner loader is shown, its animation restarts
	 * from the first frame.
	 */
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus && innerLoadingLayout.isShown()) {
			if (innerLoadingAnimation.isRunning()) {
				innerLoadingAnimation.stop();
				innerLoadingAnimation.start();
			} else
				innerLoadingAnimation.start();
		}
		
	}

	/**
	 * Drops the view references after destruction; any callback that arrives later has to cope
	 * with these nulls.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		titleText = null;
		typeScrollView = null;
		typeBar = null;
		pager = null;
		typeGroup = null;
		typeButtons = null;
		pageViews = null;
		listView = null;
		moreFooter = null;
		loadingAnimation = null;
		innerLoadingLayout = null;
		innerLoadingImage = null;
		innerLoadingAnimation = null;
		innerLoadingText = null;
		leftIndicator = null;
		rightIndicator = null;
	}

	/**
	 * Acts only while the inner loading area is showing.
	 */
	@Override public void onError(String configErrorMessage) {
		if (innerLoadingLayout != null && innerLoadingLayout.isShown()) {
			innerLoadingLayout.setVisibility(View.GONE);
			innerLoadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	public void showInnerError() {
		if (innerLoadingLayout != null && innerLoadingLayout.isShown()) {
			innerLoadingLayout.setVisibility(View.GONE);
			innerLoadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}		
	}
	/**
	 * The popup index starts at 0, while selectNoticeType numbers types from 1.
	 */
	@Override
	public void onTypeListOnItemClick(int index) {
		typePopup.setAdapterSelect(index);
		selectNoticeType(index + 1);		
	}
	@Override
	public void onTypeListShow() {
		
		
	}
	@Override
	public void onTypeListDismiss() {
		
		
	}
	/**
	 * Maps a 1-based popup position to a type code, and the mapping depends on the user role. For
	 * "JS", 1 to 5 map to "1" to "5". For "XS", the list starts at the second type, so 1 loads "2"
	 * and 4 loads "5". Any other role or index loads nothing, but the popup is still dismissed.
	 */
	public void selectNoticeType(int index){
		String role = UserInfo.getInstance().getRole();
		
		if(role.equals("JS")){
			switch (index) {
			case 1:
				mailFuncText.setText(getResources().getString(R.string.str_tv_OA_NoticeList));
				loadListByType("1");
				break;
			case 2:
				mailFuncText.setText(getResources().getString(R.string.str_tv_JW_NoticeList));
				loadListByType("2");
				break;
			case 3:
				mailFuncText.setText(getResources().getString(R.string.str_tv_XG_NoticeList));
				loadListByType("3");
				break;
			case 4:
				mailFuncText.setText(getResources().getString(R.string.str_tv_YX_NoticeList));
				loadListByType("4");
				break;
			case 5:
				mailFuncText.setText(getResources().getString(R.string.str_tv_LX_NoticeList));
				loadListByType("5");
				break;
			default:
				break;
			}
		}else if(role.equals("XS")){
			switch (index) {
			case 1:
				mailFuncText.setText(getResources().getString(R.string.str_tv_JW_NoticeList));
				loadListByType("2");
				break;
			case 2:
				mailFuncText.setText(getResources().getString(R.string.str_tv_XG_NoticeList));
				loadListByType("3");
				break;
			case 3:
				mailFuncText.setText(getResources().getString(R.string.str_tv_YX_NoticeList));
				loadListByType("4");
				break;
			case 4:
				mailFuncText.setText(getResources().getString(R.string.str_tv_LX_NoticeList));
				loadListByType("5");
				break;
			default:
				break;
			}
		}
		dismissTypePopup();
		
	}
	private void dismissTypePopup(){
		typePopup.dismissPop();
	}
	/**
	 * Builds the popup from the tab names and picks the first list to load from each tab's status.
	 * A null list shows the inner error instead.
	 */
	@Override
	public void addNotices(List<HomePageTab> bundleList) {
		
		if (bundleList != null) {
			showProgress();
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < bundleList.size(); i++) {
				// The name is added before any removal below, so a removed tab still appears in
				// the popup.
				list.add(bundleList.get(i).getName());
				// Each matching tab calls loadListByType and sets the label, so the label shown is
				// the one from the last matching tab.
				if(bundleList.get(i).getStatus().equals("移动校园")){
					String role = UserInfo.getInstance().getRole();
					if(role.equals("JS")){
						loadListByType("1");
						mailFuncText.setText(getResources().getString(R.string.str_tv_OA_NoticeList));
					}else if(role.equals("XS")){
						if(bundleList.get(i).getName().equals("平台公告")){
							bundleList.remove(i);
							loadListByType("2");
							mailFuncText.setText(getResources().getString(R.string.str_tv_JW_NoticeList));
						}
					}
				}else if(bundleList.get(i).getStatus().equals("独立教务")){
					loadListByType("2");
					mailFuncText.setText(getResources().getString(R.string.str_tv_JW_NoticeList));
				}else if(bundleList.get(i).getStatus().equals("独立OA")){
					loadListByType("1");
					mailFuncText.setText(getResources().getString(R.string.str_tv_TZ_NoticeList));
				}
			}
			// A new popup replaces any earlier one each time, with the first entry selected.
			typePopup = new TypeListPopupWindow(topBar, this, this);
			typePopup.createPop(list);
			typePopup.setAdapterSelect(0);
			// This checks the size after any removal. With exactly one type, the popup is disabled
			// through singleTypeCount, and the expand icon is hidden.
			if(bundleList.size() == 1){
				singleTypeCount = bundleList.size();
				showIcon.setVisibility(View.GONE);
				mailFuncText.setClickable(false);
			}
			

			
		}else{
			showInnerError();
		}
	}

	/**
	 * Only onFling acts on gestures; these callbacks consume nothing.
	 */
	@Override public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override public void onShowPress(MotionEvent e) {
	}

	@Override public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override public void onLongPress(MotionEvent e) {
	}

	/**
	 * Treated the same as onError.
	 */
	@Override public void onError20(String message) {
		onError(message);
	}
}
