/*
 * Shows one of two affairs lists on a pull-to-refresh list view, picking the list from the
 * "StrName" intent extra and passing "1" or "2" to the inherited load methods of
 * AlreadyAffairsListFun. onCreate finds the views and sets the listeners before the first load
 * starts. After that, scrolling to the end, pulling down and tapping the centre or footer layouts
 * call loadMore, requestList or retryPendingLoad with the same code. The inherited flags
 * isClearOnLoad, isShowMore and isPendingReload decide what each handler does. The overridden
 * callbacks switch the screen between the centre loading layout, the footer spinner and the list
 * itself.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.alreadyaffairs.R;
import com.belsario.alreadyaffairs.business.alreadyaffairs.controller.AlreadyAffairsListFun;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;

/**
 * 类名	    AlreadyAffairsListPage
 * 功能	    已办\办结事宜列表页面
 */
public class AlreadyAffairsListPage extends AlreadyAffairsListFun implements View.OnClickListener, View.OnTouchListener, 
AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MyListView.OnMoreListener, MyListView.OnRefreshListener {

	private final String tag = "AlreadyAffairsListPage";

	// 返回按钮
	private ImageButton backButton = null;
	// 自定义事宜列表
	private MyListView listView = null;
	// 自定义列表的屏幕底部布局
	private View footerView = null;
	// 自定义列表的屏幕底部声明加载动画图片
	private AnimationDrawable footerLoadingAnim = null;
	// 中间加载布局
	private LinearLayout loadingLayout = null;
	// 屏幕中间的加载动画图片
	private ImageView loadingImage = null;
	// 声明加载动画
	private AnimationDrawable loadingAnim = null;
	// 屏幕中间显示字样
	private TextView loadingText = null;
	// 脚部布局的加载动画图片
	private ImageView footerLoadingImage = null;
	// 脚部布局字样
	private TextView footerText = null;
	// 标题
	private TextView titleView = null;

	// 事务类型
	private String affairsType = null;

	/**
	 * Views and listeners are set up before the extra is read, so titleView exists when the title
	 * is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, so these two lines
		// cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_alreadyaffairs_list);

		// 初始化视图
		initViews();
		// 初始化监听事件
		initListeners();

		// If the extra is missing or matches neither type string, no title is set, no load starts,
		// and later handlers make no load call either.
		Intent intent = getIntent();
		if (intent != null) {
			affairsType = intent.getStringExtra("StrName");
		}

		// The first type string maps to code "1" and the second to "2". Every handler below
		// repeats this mapping, so a new type must be added to each of them.
		if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
			titleView.setText(getResources().getString(R.string.app_yibanaffairs));
			
			// 加载列表数据
			startListLoad("1");
		}
		else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
			titleView.setText(getResources().getString(R.string.app_banjieaffairs));
			
			// 加载列表数据
			startListLoad("2");
		}
	}

	/**
	 * Looks up the layout views, builds the footer that onTouch later attaches to the list, and
	 * sizes the centre text to the loading image's height.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.b_back);
		listView = (MyListView) findViewById(R.id.lv_affairsList);
		titleView = (TextView) findViewById(R.id.tv_title);

		listView.setDividerHeight(0);
		// A zero cache colour hint makes the list draw transparently while scrolling, instead of
		// filling with a solid cache colour.
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(this);

		// Inflated with no parent and not attached here; onTouch adds it to the list on the first
		// press while more pages exist.
		footerView = getLayoutInflater().inflate(R.layout.item_affairs_list_more, null);
		footerView.setBackgroundDrawable(null);
		footerLoadingImage = (ImageView) footerView.findViewById(R.id.iv_affairs_list_more_loading);
		footerText = (TextView) footerView.findViewById(R.id.tv_affairs_list_more_text);
		// The animation is the image's background drawable, so the layout must give that image an
		// animation-list background or this cast fails.
		footerLoadingAnim = (AnimationDrawable) footerLoadingImage.getBackground();

		// 定位屏幕中部的加载布局
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		// 加载动画图片
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// 设置文字的高度等于加载图片的高度
		loadingImage.measure(0, 0);
		// measure(0, 0) passes UNSPECIFIED specs, so this is the image's natural height even
		// before the first layout pass.
		int imageHeight = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(imageHeight);
		// 加载动画
		loadingAnim = (AnimationDrawable) loadingImage.getBackground();
	}

	/**
	 * @描述: 监听事件实现
	 */
	private void initListeners() {
		// This page is the list's own touch listener, so onTouch decides when the footer is
		// attached and forwards each event to the list.
		backButton.setOnClickListener(this);
		listView.setOnMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnTouchListener(this);
		
		loadingLayout.setOnClickListener(this);
		footerView.setOnClickListener(this);
	}

	/**
	 * 点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		// The three checks are separate ifs on different view ids, so a single click matches at
		// most one of them.
		if (v.getId() == R.id.b_back) {
			back(); // 返回
		}
		
		// The centre layout acts as a retry only when its image is hidden, which startMailService
		// and showListError do when they show a message. While the spinner is visible, taps are
		// ignored.
		if (v.getId() == R.id.ll_page_inner_loading && !loadingImage.isShown()) {
			LogUtil.log("zhc", "againGetAffairsList()~~~~~~~~~");
			if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
				// 加载更多
				loadMore("1");
			} else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
				// 加载更多
				loadMore("2");
			}
		}
		
		// 更多点击重试
		if (v.getId() == R.id.rl_affairs_list_more) {
			// Shows the footer spinner and loading text again before retrying, undoing what
			// startMailService set when the load failed.
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerText.setText(getString(R.string.msg_loadWord));
			if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
				// 重试
				retryPendingLoad("1");
			} else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
				// 重试
				retryPendingLoad("2");
			}
		}
	}

	/**
	 * @描述: 下拉刷新事件
	 */
	@Override
	public void onRefresh() {
		// A pull-down is ignored while a clearing reload is already running. Otherwise the next
		// result is marked as replacing the list, the page is reset and the list is requested
		// again.
		if (!isClearOnLoad()) {
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerText.setText(getString(R.string.msg_loadWord));
			
			// startMailService clears this flag again when the load fails, and it then also calls
			// restorePage.
			setClearOnLoad(true);

			// 重置
			resetPage();
			if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
				// 刷新
				requestList("1");
			} else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
				// 刷新
				requestList("2");
			}
			LogUtil.log("zhc", "onRefresh()~~~~~~~~~");
		}
	}

	/**
	 * 加载更多事件
	 */
	@Override
	public void onMoreRefresh() {
		// Loads the next page only while more pages exist and no retry is pending. isRunning is
		// checked so a running footer animation is not started again.
		if (isShowMore() && !isPendingReload()) {
			if (!footerLoadingAnim.isRunning()) {
				footerLoadingAnim.start();
			}
			if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
				// 加载更多
				requestList("1");
			} else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
				// 加载更多
				requestList("2");
			}
			LogUtil.log("zhc", "加载更多~~~~~");
		}
	}

	/**
	 * Updates the list with the current data. It removes the footer once no more pages exist,
	 * attaches the adapter while the list counts no rows or only notifies it otherwise, then ends
	 * the pull-down state.
	 */
	@Override
	public void stopMailService() throws Exception {
		if (listView != null) {
			if (!isShowMore()) {
				if (listView.getFooterViewsCount() != 0) {
					footerLoadingAnim.stop();
					listView.removeFooterView(footerView);
				}
			}
			// A count of zero means the list has no rows yet, so the adapter from getAdapter is
			// attached. Later calls only send a change notice.
			if (listView.getCount() == 0) {
				listView.setAdapter(getAdapter());
			} else {
				notifyDataChanged();
			}
			listView.onRefreshComplete();
		}
	}

	/**
	 * Shows the error text where the user is looking: in the centre layout if it is visible,
	 * otherwise in the footer. After a pull-down it also clears the clearing flag and calls
	 * restorePage.
	 */
	@Override
	public void startMailService() {
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		} else {
			if (listView != null) {
				if (isClearOnLoad()) {
					listView.onRefreshComplete();
					setClearOnLoad(false);
					restorePage();
					footerLoadingAnim.stop();
					// INVISIBLE rather than GONE keeps the footer row's height while only the
					// error text is shown.
					footerLoadingImage.setVisibility(View.INVISIBLE);
					footerText.setText(getString(R.string.str_tv_get_data_err_text));
				} else {
					if (listView.getFooterViewsCount() != 0) {
						footerLoadingAnim.stop();
						footerLoadingImage.setVisibility(View.INVISIBLE);
						footerText.setText(getString(R.string.str_tv_get_data_err_text));
					}
				}
			}
		}
	}


	/**
	 * 触摸事件的监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on the list are handled; for any other view false is returned.
		boolean returnValue = false;
		if (v.getId() == R.id.lv_affairsList) {
			// On each press with no clearing reload running, the footer spinner starts if there
			// are no more pages or the footer is already attached; otherwise the footer is
			// attached for the first time. During a clearing reload, the footer is removed once no
			// more pages exist.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!isClearOnLoad()) {
					if (!isShowMore() || listView.getFooterViewsCount() != 0) {
						footerLoadingAnim.start();
					} else {
						// 首次加载添加foot布局
						if (isShowMore()) {
							listView.addFooterView(footerView);
						}
					}
				} else {
					if (!isShowMore()) {
						if (listView.getFooterViewsCount() != 0) {
							footerLoadingAnim.stop();
							listView.removeFooterView(footerView);
						}
					}
				}
			}

			if (listView != null) {
				// The event goes to the list's own onTouchEvent and its result is returned. When
				// that result is true, Android does not deliver the event to onTouchEvent a second
				// time.
				returnValue = listView.onTouchEvent(event);
			}
		}
		return returnValue;
	}

	/**
	 * @描述：无事宜数据时显示提示信息
	 */
	@Override
	public void showListError() {
		// Hides the list and leaves only the centre text visible. Hiding the image also makes the
		// next tap on the layout call loadMore.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(
				R.string.str_tv_no_affairs_data_text));
	}

	/**
	 * @描述：显示屏幕中间的加载动画
	 */
	@Override
	public void showEmptyView() {
		// Only the image, text and animation change here; the visibility of the centre layout
		// itself is left as it is.
		if (loadingLayout != null) {
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			loadingAnim.start();
		}
	}

	/**
	 * @描述：取得数据时隐藏屏幕中间加载动画
	 */
	@Override
	public void hideEmptyView() {
		if (listView != null && loadingLayout != null) {
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnim.stop();
		}
	}

	/**
	 * 滚动状态的改变
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last counted row in view. For example, with 20
		// rows counted, getLastVisiblePosition must return 19.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (isShowMore() && !isPendingReload()) {
				footerLoadingAnim.start();

				if ("\u5df2\u529e\u4e8b\u5b9c".equals(affairsType)) {
					// 加载更多
					loadMore("1");
				} else if ("\u529e\u7ed3\u4e8b\u5b9c".equals(affairsType)) {
					// 加载更多
					loadMore("2");
				}
				LogUtil.log("zhc", "加载更多~~~~~");
			}
		}
	}

	
	/**
	 * 滚动的监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs repeatedly while the list scrolls, so saveAppStatus receives the visible row count
		// each time.
		LogUtil.log("", "onScroll() visibleItemCount=" + visibleItemCount);
		saveAppStatus(visibleItemCount);
	}

	/**
	 * 项点击事件的监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one, so position 1 is passed as 0 and position 0 as -1.
		saveEmailUnreadCount(position - 1);
	}

	/**
	 * 窗口焦点改变
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 焦点并且显示
		if (hasFocus) {
			// An AnimationDrawable started before the window has focus may not animate, so it is
			// started here once focus arrives. Stopping and starting it makes it begin again from
			// the first frame.
			if (loadingLayout.isShown()) {
				// 正在动画
				if (loadingAnim.isRunning()) {
					loadingAnim.stop();
					loadingAnim.start();
				} else {
					loadingAnim.start();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back() runs for the back key, and the event is still passed on to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		// 启动统计
		super.onResume();
		// onPageStart and onPageEnd bracket this page by name in the analytics library, alongside
		// the activity-level onResume and onPause calls.
		MobclickAgent.onPageStart("AlreadyAffairsListPage");
		MobclickAgent.onResume(this);

		// The shared online flag is used only once: it is set to false before the adapter is reset
		// and redrawn, so later resumes skip this block until something sets the flag again.
		if (AppConfig.getInstance().online == true) {
			AppConfig.getInstance().online = false;
			resetAdapter();
			// 更新通知
			notifyDataChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭统计
		MobclickAgent.onPageEnd("AlreadyAffairsListPage");
		MobclickAgent.onPause(this);
	}

	/**
	 * 析构
	 */
	@Override
	protected void onDestroy() {
		// After these references are dropped, the listView null checks in stopMailService and
		// startMailService skip their list work.
		super.onDestroy();

		backButton = null;
		listView = null;
		this.affairsType = null;
	}

}
