/*
 * Shows the affairs list in a MyListView with pull-to-refresh and a footer row that loads more
 * pages. A separate full-page panel covers the first load and the no-data state. Paging state
 * lives in the inherited controller: onRefresh resets the page index, and a failed refresh rolls
 * it back in hideLoading. The refreshing flag, isMoreAvailable and isRetryPending decide whether a
 * new request may start. The footer is added or removed on each touch-down according to
 * isMoreAvailable. showLoading binds or refreshes the adapter after a successful load. hideLoading
 * shows the error on the full-page panel, or on the footer once the list is in use.
 */
package com.belsario.business.mh.affair.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.mh.affair.controller.mhAffairsListFun;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;
import com.belsario.tokenerr.AppTokenErrActivity;

public class mhAffairsListPage extends mhAffairsListFun implements View.OnClickListener,
		View.OnTouchListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,MyListView.OnMoreListener,MyListView.OnRefreshListener {
	
	private MyListView listView = null;
	private View footerView = null;
	private AnimationDrawable footerAnimation = null;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;	
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;	
	private ImageView footerLoadingImage = null;
	private TextView footerText = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.Layout.hompage_affairs_list);
		initListViews();
		initListeners();
		initList();
	}
	
	private void initListViews() {
		listView = (MyListView) findViewById(ResourceIds.Id.homepage_lv_affairsList);
		// With no divider and a transparent cache color hint, the list background shows through
		// while it scrolls.
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		
		footerView = getLayoutInflater().inflate(ResourceIds.Layout.item_affairs_list_more, null);
		// The footer row is drawn without its own background.
		footerView.setBackgroundDrawable(null);
		footerLoadingImage = (ImageView) footerView.findViewById(ResourceIds.Id.iv_affairs_list_more_loading);
		footerText = (TextView) footerView.findViewById(ResourceIds.Id.tv_affairs_list_more_text);
		footerAnimation = (AnimationDrawable) footerLoadingImage.getBackground();
		
		loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.homepage_ll_page_inner_loading);
        loadingImage = (ImageView) loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        loadingImage.measure(0, 0);
        int loadingImageHeight = loadingImage.getMeasuredHeight();
        loadingText = (TextView) findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(loadingImageHeight);
        
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();	
	}
	
	private void initListeners() {
		listView.setOnMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnTouchListener(this);		
		
		loadingLayout.setOnClickListener(this);
		footerView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceIds.Id.b_back) {
			back();
		}
		
		// The full-page panel reacts to taps only after its spinner image has been hidden, so taps
		// during loading are ignored.
		if(v.getId() == ResourceIds.Id.homepage_ll_page_inner_loading && !loadingImage.isShown()) {
			LogUtil.debug("zhc", "againGetAffairsList()~~~~~~~~~");		
			loadMore();
		}
		// The footer is set back to its loading look before retry, so the error text it may show
		// is replaced at once.
		if(v.getId() == ResourceIds.Id.rl_affairs_list_more) {
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerText.setText(getString(ResourceIds.StringIds.msg_loadWord));
			retry();
		}
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// The refreshing flag stops overlapping refreshes. It is set before the page index is
		// reset and the request is sent, and hideLoading clears it when the request fails.
		if(!isRefreshing()) {
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerText.setText(getString(ResourceIds.StringIds.msg_loadWord));
			setRefreshing(true);
			resetPageIndex();
			requestAffairs();
			LogUtil.debug("zhc", "onRefresh()~~~~~~~~~");
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onMoreRefresh() {
		// Another page is requested only when more data exists and no retry is waiting. The footer
		// animation is started only if it is not already running.
		if(isMoreAvailable() && !isRetryPending()) {		
			if(!footerAnimation.isRunning()) {
				footerAnimation.start();
			}
			requestAffairs();
			LogUtil.debug("zhc", "加载更多~~~~~");
		}
	}

	@Override
	public void showLoading() throws Exception{
		if(listView != null) {
			// Once there is no more data, the footer is stopped and taken off the list.
			if (!isMoreAvailable() && listView.getFooterViewsCount() != 0) {
				footerAnimation.stop();
				listView.removeFooterView(footerView);
			}
			// The adapter is attached when the list reports no rows yet; after that it is only
			// notified of changes.
			if(listView.getCount() == 0) {
				listView.setAdapter(getAdapter());
			} else {
				notifyAdapterChanged();
			}
			listView.onRefreshComplete();
		}
	}

	@Override
	public void hideLoading() {		
		// A visible full-page panel means the first load failed, so the error shows there.
		// Otherwise the error goes on the footer.
		if(loadingLayout.isShown()){
			loadingImage.setVisibility(View.GONE);
	        loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_get_data_err_text));
		} else if (listView != null) {
			// A failed refresh ends the pull state, clears the flag and rolls back the page index
			// that onRefresh reset.
			if (isRefreshing()) {
				listView.onRefreshComplete();
				setRefreshing(false);
				rollbackPageIndex();
				footerAnimation.stop();
				footerLoadingImage.setVisibility(View.INVISIBLE);
				footerText.setText(getString(ResourceIds.StringIds.str_tv_get_data_err_text));
			} else if (listView.getFooterViewsCount() != 0) {
				footerAnimation.stop();
				footerLoadingImage.setVisibility(View.INVISIBLE);
				footerText.setText(getString(ResourceIds.StringIds.str_tv_get_data_err_text));
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if(v.getId() == ResourceIds.Id.homepage_lv_affairsList) {			
			// On touch-down, if nothing is refreshing, more data exists and no footer is attached,
			// the footer is added. In any other non-refreshing case its animation is started
			// instead. During a refresh with no more data, the footer is removed.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!isRefreshing()) {
					if (isMoreAvailable()
							&& listView.getFooterViewsCount() == 0) {
						if (isMoreAvailable()) {
							listView.addFooterView(footerView);							
						}						
					} else {
						footerAnimation.start();
					}
				} else if (!isMoreAvailable() && listView.getFooterViewsCount() != 0) {
					footerAnimation.stop();
					listView.removeFooterView(footerView);
				}
			}
			if(listView != null) {
				// The result of the list's own handling is returned, so when it is true the view
				// does not run its default touch handling a second time.
				ret = listView.onTouchEvent(event);
			}
		}
		return ret;
	}

	@Override
	public void showLoadError() {
		// The list is hidden and the panel shows the no-data message without its spinner.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_no_affairs_data_text));
	}

	@Override
	public void showRetryPrompt() {		
		if(loadingLayout != null) {
			loadingImage.setVisibility(View.VISIBLE);
	        loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
	        loadingAnimation.start();
		}
	}
	
	@Override
	public void showContent() {
		if(listView != null && loadingLayout != null) {
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	//滚动状态改变时调用
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers only once scrolling stops with the last row visible. With 20 rows, for example,
		// it fires when the last visible position is 19.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				&& view.getLastVisiblePosition() == view.getCount() - 1){
			//加载更多功能的代码
			if(isMoreAvailable() && !isRetryPending()) {
				footerAnimation.start();
				requestAffairs();
				LogUtil.debug("zhc", "加载更多~~~~~");
			}
		}
	}

	//滚动时一直回调，直到停止滚动时才停止回调，单击时回调一次
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		LogUtil.debug("", "onScroll() visibleItemCount=" + visibleItemCount);
		setSelectedIndex(visibleItemCount);
	}

	//列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one, so a tap at position 1 opens entry 0.
		openDetail(position - 1);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// If the animation is already running, it is stopped and started again so it restarts from
		// its first frame.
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
		super.onResume();
		// The shared online flag is cleared before the adapter is reset, so the reset happens once
		// each time another part of the app sets the flag.
		if(AppConfig.getInstance().online) {
			AppConfig.getInstance().online = false;
			resetAdapter();
			notifyAdapterChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With listView null, the null guards in showLoading, hideLoading and showContent skip
		// their work after destruction.
		listView = null;
	}
	
	//处理安全令牌过期
	@Override
	public void onTokenExpired() {
		// Shows a short toast and then opens AppTokenErrActivity.
		Toast.makeText(this, "您的安全令牌已过期，请重新登录", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, AppTokenErrActivity.class));
	}

}
