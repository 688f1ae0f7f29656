/*
 * A paged list in which a full-area loading view covers the list until the first page arrives. A
 * footer at the end of the list then shows load-more progress or errors. Every page request goes
 * out through the callback's onLoadPage with a page index, and the owner answers each one with
 * onLoadComplete, which updates the view. A failure steps pageIndex back so the next attempt asks
 * for the same page. Pull-to-refresh restarts at page 0, and a footer tap or the list's more event
 * asks for the next page.
 */
package com.belsario.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belsario.core.R;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;

public class PageLoadListView extends LinearLayout {
	// 加载状态:正在加载
	public static final int STATUS_LOADING = 0;
	// 加载状态:加载完毕
	public static final int STATUS_IDLE = 1;

	// 加载首页pageIndex值 
	private static final int FIRST_PAGE = 0;
	// 暂无分页
	private static final int NO_PAGE = -1;

	private Context context = null;
	PageInnerLoadingView loadingView = null;
	PageInnerLoadingView footerView = null;
	
	private MyListView listView = null; // list view
	BaseAdapter adapter = null;
	
	boolean loadMoreEnabled = true; // 用于控制加载更多的请求不会因为未获取响应而被多次发送
	boolean reachedEnd = false; // 指示是否已经加载到最后一页
	private String loadMoreText = "上拉加载更多";
	private String loadFailedText = "加载失败，点击重新加载";
	/**
	 * Starts at -1; requestNextPage increments before asking, so the first request it makes is for
	 * page 0.
	 */
	int pageIndex = NO_PAGE;
	
	PageLoadListCallback callback = null;
	
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			pageIndex = NO_PAGE; // 重新设置当前页索引为-1
			loadMoreEnabled = false; // give control to pull down refresh
			reachedEnd = false;
			// With pageIndex at -1 this asks for page 0, so onLoadComplete treats the answer as a
			// first page and re-enables load-more.
			requestNextPage();
		}
	};
	
	private MyListView.OnMoreListener moreListener = new MyListView.OnMoreListener() {
		@Override
		public void onMoreRefresh() {
			loadMore();
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The two views are told apart by id, so the footer needs an id different from the
			// loading view's.
			if (v.getId() == loadingView.getId()) {
				startLoading2(); // reload
			}else if (v.getId() == footerView.getId()) {
				loadMore();
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			callback.onItemClick(PageLoadListView.this, adapter, parent, view, position, id);
		}
	}; 

	public PageLoadListView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public PageLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public PageLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private PageInnerLoadingView createFooterView() {
		PageInnerLoadingView footerView = new PageInnerLoadingView(context);
		// Casting to int keeps the low 32 bits of the current time in milliseconds as the footer's
		// id.
		footerView.setId((int) System.currentTimeMillis()); // set unique id
		footerView.setPadding(0, 31, 0, 31);
		footerView.setGravity(Gravity.CENTER);
		
		return footerView;
	}
	
	private void initViews(){
		View view = LayoutInflater.from(context).inflate(R.layout.af_pageload_listview, this);
		
		loadingView = (PageInnerLoadingView) view.findViewById(R.id.af_pageloading);
		loadingView.setOnClickListener(clickListener);
		
		listView = (MyListView) view.findViewById(R.id.af_refreshablelist);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnMoreListener(moreListener);
		listView.setOnItemClickListener(itemClickListener);
		
		// The footer is created here but is attached to the list only by addFooter, after a first
		// page succeeds.
		footerView = createFooterView();
		footerView.setOnClickListener(clickListener);
	}
	
	private void showLoading(String loadText, boolean isHorizontalLoading) {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}

		loadingView.showPage(loadText, false, isHorizontalLoading);
		if (listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
	}

	private void hideLoading() {
		loadingView.stopLoadingAnimation(); // stop loading at the first
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}

		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	// 加载更多
	final void loadMore() {
		// Does nothing until the footer is attached, and a running footer animation means a
		// request is already in flight.
		if (listView.getFooterViewsCount() > 0) {
			if (footerView.isAnimationRunning()) {
				return;
			}
			
			footerView.showPage("", false, true);
			
			// While a refresh is pending loadMoreEnabled is false, so the footer animates but no
			// second request is sent.
			if (loadMoreEnabled) {
				requestNextPage();
			}
		}
	}
	
	private void showFooter(String footerText, boolean isHorizontalLoading) {
		if (listView.getFooterViewsCount() > 0) {
			if (footerView.getVisibility() != View.VISIBLE) {
				footerView.setVisibility(View.VISIBLE);
			}

			footerView.showPage(footerText, false, isHorizontalLoading);
		}
	}

	private void addFooter() {
		// The check keeps the footer from being added twice across repeated first-page loads.
		if (listView.getFooterViewsCount() <= 0) {
			listView.addFooterView(footerView);
		}
	}
	
	private void removeFooter() {
		footerView.stopLoadingAnimation(); // stop loading at first

		listView.removeFooterView(footerView);
	}
	
	/**
	 * Reports loading if either the full-area view or the footer is animating.
	 */
	public int getCurrentPageLoadingStatus(){
		boolean isLoadingShowing = loadingView.isAnimationRunning(); // primary
		boolean isFooterShowing = footerView.isAnimationRunning(); // secondary
		
		if (isLoadingShowing || isFooterShowing) {
			return STATUS_LOADING;
		}
		
		return STATUS_IDLE;
	}
	
	public int getCurPageIndex() {
		return pageIndex;
	}
	
	public BaseAdapter getListViewAdapter() {
		return adapter;
	}
	
	public void setListViewAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setCallback(PageLoadListCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Starts only when the adapter is set and empty and no full-area loading is running. It sets
	 * pageIndex to 0 directly rather than going through requestNextPage.
	 */
	public void startLoading2() {
		if (adapter == null) {
			Log.e("== PageLoadListView.java ==", "startLoading(). listview adapter can not be null.");
			return; // error
		}else if (adapter.getCount() > 0) { // 当前已经有数据在显示
			return;
		}
		
		boolean isLoadingShowing = loadingView.getVisibility() == View.VISIBLE;
		boolean isLoadingAnimRunning = loadingView.isAnimationRunning();
		
		if (isLoadingShowing && isLoadingAnimRunning) {
			return; // 已经进入了加载状态
		}
		
		// 进入加载状态
		pageIndex = FIRST_PAGE;
		reachedEnd = false; // flag for whether it has reached the last page
		showLoading("", true);
		callback.onLoadPage(this, adapter, pageIndex);
	}
	
	// request data by pageIndex+1
	final void requestNextPage(){
		// Increments before calling, so pageIndex names the page being fetched; after page 2
		// loads, a load-more requests page 3.
		++pageIndex;
		callback.onLoadPage(PageLoadListView.this, adapter, pageIndex);
	}
	
	public void onLoadComplete(boolean isLoadSucceed, boolean isLastPage) { // 加载过程结束,调用此方法
		// A first-page completion, from a refresh or from startLoading2, re-enables load-more and
		// ends the pull-to-refresh state whether or not it succeeded.
		if (pageIndex == FIRST_PAGE) {
			// again enable request page
			// 第一页加载完成
			loadMoreEnabled = true;
			listView.onRefreshComplete();
		}
		
		// reached to the last page successfully
		if (isLoadSucceed && isLastPage) {
			// Set only on success, so a last page that failed to load can still be retried.
			reachedEnd = true;
		}
						
		if(isLoadSucceed) {
			updateListView(isLastPage);
		}else {
			showLoadError(isLastPage);
		}
	}
	
	private void updateListView(boolean isLastPgae) {
		// The adapter is attached and the footer added only for the first page; later pages just
		// notify the adapter that is already attached.
		if (pageIndex == FIRST_PAGE) { // 加载第一页
			addFooter();
			listView.setAdapter(adapter);
			hideLoading();
		}
		
		adapter.notifyDataSetChanged();
		
		// On the last page the footer is removed, which also stops loadMore, since loadMore needs
		// an attached footer.
		if(isLastPgae) {
			removeFooter();
		}else {
			showFooter(loadMoreText, false);
		}
	}	
	
	private void showLoadError(boolean isLastPage) {
		// Three cases. A first page with no rows shown puts the failure text on the full-area
		// view, where a tap calls startLoading2. A first page over existing rows, as after a
		// refresh, shows only a toast. Later pages show the text in the footer, where a tap
		// retries.
		if (pageIndex == FIRST_PAGE && adapter.getCount() == 0) { // 加载第一页错误，并且之前没有数据显示
			showLoading(loadFailedText, false);
		}else if (pageIndex == FIRST_PAGE) {
			showToast(loadFailedText);
		}else {
			showFooter(loadFailedText, false);
		}
		
		// Undoes the increment: a failed page 3 leaves pageIndex at 2, so the next request asks
		// for page 3 again, and a failed first page leaves -1.
		--pageIndex; // failed, restore to request the same page
	}
	
	// call back interface
	public interface PageLoadListCallback{
		/**
		 * Called for every page request; the implementer fills the adapter with page pageIndex and
		 * then calls onLoadComplete.
		 */
		public void onLoadPage(PageLoadListView plv, BaseAdapter adapter, int pageIndex);
		public void onItemClick(PageLoadListView plv, BaseAdapter adapter, AdapterView<?> parent, View view, int position, long id);
	}
}
