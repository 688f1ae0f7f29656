/*
 * Displays one paged, pull-to-refresh list of affairs whose kind is fixed by the type given to the
 * constructor, with loading and paging driven by BaseAffairsFragment. Load results come back
 * through callbacks: onTodoLoaded and onTaskLoaded fill the MailDraft list, onPageLoaded and
 * onAlreadyListLoaded fill the AffairGroup list, and onTodoListError, onFailure and onError turn
 * failures into messages. A header loading page and the list swap visibility, so either a status
 * message or the rows are shown, while a footer view in the list carries the pull-up hint and
 * paging errors. Pulling down reloads page one, and reaching the end calls onMoreRefresh, which
 * continues either the plain list or the last search.
 */
package com.belsario.affairs.business.affairs.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.affairs.business.affairs.view.New_AffairsDetailPage;
import com.belsario.affairs.business.affairs.view.adapter.AffairListAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文列表显示类
 */
public class AffairsListFragment extends BaseAffairsFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MyListView.OnMoreListener, MyListView.OnRefreshListener {

    /**
     * MailDraft rows gathered across pages; openDetail checks this list first, so once it holds
     * items, taps always resolve against it.
     */
    private ArrayList<MailDraft> affairs;
    /**
     * AffairGroup rows gathered across pages; it stays null until a first page arrives, and
     * appendAlreadyAffairs adds nothing while it is null.
     */
    private ArrayList<AffairGroup> alreadyAffairs;
    private MyListView listView;
    private PageInnerLoadingView footerLoading = null;
    private PageInnerLoadingView headerLoading = null;
    private Context context;
    /**
     * Once reload sets this flag, further reload calls do nothing.
     */
    private boolean refreshing2 = false;
    private boolean loadingMore = false;

    /**
     * The listener must not be null, because onClick and setRefreshing call it without a check.
     */
    public AffairsListFragment(Context context, int type, RefreshStateListener listener) {
        this.context = context;
        this.affairsType = type;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affairs, null);
        headerLoading = (PageInnerLoadingView) view.findViewById(R.id.page_affairs_loading);
        headerLoading.setOnClickListener(this);
        listView = (MyListView) view.findViewById(R.id.affairslist);
        listView.setlinesGone();
        listView.setDividerHeight(0);
        // A cache color hint of 0 keeps the list background transparent while scrolling.
        listView.setCacheColorHint(0);
        listView.setOnRefreshListener(this);
        listView.setOnMoreListener(this);
        listView.setOnItemClickListener(this);
        // The footer is made here but stays detached until a first page loads or onMoreRefresh
        // adds it.
        footerLoading = createFooterLoadingView();
        footerLoading.setVisibility(View.INVISIBLE);
        footerLoading.setOnClickListener(this);
        affairs = new ArrayList<MailDraft>();
        // The adapter must exist before loadAffairs runs, because that call clears it when asked
        // for page one.
        adapter = new AffairListAdapter(getActivity(), affairsType);
        showLoadingState("正在加载，请稍后", true);
        loadAffairs(1, affairsType);
        return view;
    }

    /** 加载公文列表 */
    public void reload() {
        // Restarts from page one behind the loading page.
        if (!refreshing2) {
            refreshing2 = true;
            showLoadingState("", true);
            loadAffairs(1, affairsType);
        }
    }

    /**
     * Shows str on the header page and hides the list; show is passed through as the last showPage
     * argument, true while loading and false for a final message.
     */
    public void showLoadingState(String str, boolean show) {
        if (headerLoading.getVisibility() != View.VISIBLE) { headerLoading.setVisibility(View.VISIBLE); }
        headerLoading.showPage(str, false, show);
        if (listView.getVisibility() != View.GONE) { listView.setVisibility(View.GONE); }
    }

    protected void hideLoadingState() {
        headerLoading.stopLoadingAnimation();
        if (headerLoading.getVisibility() != View.GONE) { headerLoading.setVisibility(View.GONE); }
        if (listView.getVisibility() != View.VISIBLE) { listView.setVisibility(View.VISIBLE); }
    }

    /**
     * Does nothing while the footer is detached, so it never adds the footer itself.
     */
    protected void showFooterState(String str, boolean show) {
        if (listView.getFooterViewsCount() > 0) {
            if (footerLoading.getVisibility() != View.VISIBLE) {
                footerLoading.setVisibility(View.VISIBLE);
            }
            footerLoading.showPage(str, false, show);
        }
    }

    protected void hideFooter() {
        footerLoading.stopLoadingAnimation();
        listView.removeFooterView(footerLoading);
    }

    @Override
    public void onRefresh() {
        // A refresh that is already running is left alone; otherwise the footer is dropped and
        // page one is requested.
        if (!isRefreshing()) {
            hideFooter();
            setRefreshing(true);
            reloadList();
        }
    }
    
    @Override
    public void onMoreRefresh() {
        // The count is taken before the footer may be added, so this method attaches the footer at
        // most once.
        int count = listView.getFooterViewsCount();
        if (hasMore() && !isFetchingTasks()) {
            if (count <= 0) { listView.addFooterView(footerLoading); }
            LogUtil.log("zhc", "加载更多~~~~~");
            String loadText = context.getString(R.string.str_tv_loading_text);
            footerLoading.showPage(loadText, false, true);
            // fetchingTasks says whether the last request was a search: if it was, the next page
            // repeats the saved search text and type; otherwise it continues the plain list.
            if(fetchingTasks){
            	loadNextTasks();
            }else{
            	loadNextPage();
            }
        }else if (!hasMore() && !isFetchingTasks()) {
        	Toast.makeText(context, "没有更多了！", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one before indexing the data, so the row at position 1 opens
        // item 0.
        openDetail(position - 1);
    }

    /** 重新加载列表 */
    protected void reloadList() {
        // The footer is removed before the load so that the first-page callback can attach it
        // again.
        hideFooter();
        loadAffairs(1, affairsType);
    }
    
    @Override
	public void onTodoLoaded(PagedList pagedList) throws Exception {
        // listView is cleared in onDestroy, so a response that arrives after the view is gone
        // stops here.
        if (listView == null) { return; }
        // An empty page one is reported as no data; an empty later page means the end was reached,
        // so the footer is also removed.
        if (pagedList == null || pagedList.getItems().size() < 1) {
            if (pageIndex == 1) {
                onTodoListError("暂无数据");
            } else {
                onTodoListError("没有更多了");
                hideFooter();
            }
        } else {
            loadFailed = false;
            hideLoadingState();
            if (isRefreshing()) { setRefreshing(false); }
            AffairListAdapter result_adapter = (AffairListAdapter) adapter;
            // Page one resets the adapter and reattaches the footer before setAdapter, the order
            // that older ListView versions need for footers, and then ends the pull-down
            // animation.
            if (pageIndex == 1) {
                pageIndex = 1;
                result_adapter.clearAffairs();
                listView.addFooterView(footerLoading);
                listView.setAdapter(result_adapter);
                listView.onRefreshComplete();
            }
            // A non-empty adapter means earlier pages are shown, so the new items are appended to
            // affairs and the adapter is refilled with the whole list; for example, 10 shown plus
            // a page of 10 leaves both affairs and the adapter at 20. After page one's clear the
            // count is 0, and the page's own list becomes affairs.
            if (adapter.getCount() > 0) {
                appendAffairs(pagedList.getItems());
                result_adapter.clearAffairs();
                result_adapter.addAffairs(affairs);
            } else {
                // The cast requires getItems to return an ArrayList.
                affairs = (ArrayList<MailDraft>) pagedList.getItems();
                result_adapter.addAffairs(affairs);
            }
            if (affairs.size() < pagedList.getPageSize()) {
                setMoreAvailable(true);
                LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
            }else{
                setMoreAvailable(false);
                LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
            }
            // With no more pages the footer is removed; otherwise it shows the pull-up hint, which
            // takes effect only while the footer is attached.
            if (!hasMore() && listView.getFooterViewsCount() != 0) {
                hideFooter();
            }else{
                showFooterState("上拉加载更多", false);
            }
            adapter.notifyDataSetChanged();
		}
    	
	}
    @Override
    public void onTodoListError(String errStr) {
        // Only the two known texts, no data and no more, are shown as given; any other text is
        // replaced by the generic error string.
        loadFailed = true;
        if (listView != null) {
        	String errText = null;
        	if(errStr.equals("没有更多了")){
        		errText = errStr;
        	}else if(errStr.equals("暂无数据")){
        		errText = errStr;
        	}else{
        		errText = context.getString(R.string.str_tv_get_data_err_text);
        	}
            // With no rows the message takes the whole header page; with rows the list stays
            // visible and the message goes to the footer.
            if (adapter.getCount() <= 0) {
                showLoadingState(errText, false);
            } else {
                // 显示没有更多数据内容
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(errText, false, false);
                hideLoadingState();
            }
            // An active refresh is ended and reported; otherwise an attached footer is set to the
            // generic error text, replacing the text set above.
            if (isRefreshing()) {
                listView.onRefreshComplete();
                setRefreshing(false);
            } else if (listView.getFooterViewsCount() != 0) {
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the header page retries page one unless its animation is still running, and
        // tells the listener that a refresh started.
        if (v.getId() == headerLoading.getId()) {
            if (headerLoading.isAnimationRunning()) { return; }
            showLoadingState("", true);
            loadAffairs(1, affairsType);
            listener.onRefreshStateChanged(true);
        }
    }

    /**
     * Same flow as onTodoLoaded for AffairGroup pages: it appends to alreadyAffairs and reports
     * problems through onFailure.
     */
    @Override
	public void onPageLoaded(PageResult pagedList) throws Exception {
        if (listView == null) { return; }
        if (pagedList == null || pagedList.getItems().size() < 1) {
            if (pageIndex == 1) {
            	// An empty first page also clears any rows still in the adapter before the no-data
            	// message is shown.
            	adapter.clearAlreadyAffairs();
            	adapter.notifyDataSetChanged();
                onFailure("暂无数据");
            } else {
                onFailure("没有更多了");
                hideFooter();
            }
        } else {
            loadFailed = false;
            hideLoadingState();
            if (isRefreshing()) { setRefreshing(false); }
            AffairListAdapter result_adapter = (AffairListAdapter) adapter;
            if (pageIndex == 1) {
                pageIndex = 1;
                result_adapter.clearAlreadyAffairs();
                listView.addFooterView(footerLoading);
                listView.setAdapter(result_adapter);
                listView.onRefreshComplete();
            }
            // Earlier pages are shown, so the page is appended and the adapter is refilled with
            // all of alreadyAffairs.
            if (adapter.getCount() > 0) {
                appendAlreadyAffairs(pagedList.getItems());
                result_adapter.clearAlreadyAffairs();
                result_adapter.addAlreadyAffairs(alreadyAffairs);
            } else {
                alreadyAffairs = (ArrayList<AffairGroup>) pagedList.getItems();
                result_adapter.addAlreadyAffairs(alreadyAffairs);
            }
            if (alreadyAffairs.size() < pagedList.getPageSize()) {
                setMoreAvailable(true);
                LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
            }else{
                setMoreAvailable(false);
                LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
            }
            if (!hasMore() && listView.getFooterViewsCount() != 0) {
                hideFooter();
            }else{
                showFooterState("上拉加载更多", false);
            }
            adapter.notifyDataSetChanged();
		}
    	
	}
	/**
	 * Chooses and places the message the same way onTodoListError does; onPageLoaded uses it.
	 */
	@Override
	public void onFailure(String errStr) {
        loadFailed = true;
        if (listView != null) {
        	String errText = null;
        	if(errStr.equals("没有更多了")){
        		errText = errStr;
        	}else if(errStr.equals("暂无数据")){
        		errText = errStr;
        	}else{
        		errText = context.getString(R.string.str_tv_get_data_err_text);
        	}
            if (adapter.getCount() <= 0) {
                showLoadingState(errText, false);
            } else {
                // 显示没有更多数据内容
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(errText, false, false);
                hideLoadingState();
            }
            if (isRefreshing()) {
                listView.onRefreshComplete();
                setRefreshing(false);
            } else if (listView.getFooterViewsCount() != 0) {
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
            }
		
        }
	}
	/** 打开公文详情 */
    public void openDetail(int i) {
        // Builds the extras from affairs when it has items, or else from alreadyAffairs; with both
        // empty, the detail page starts with empty strings and no affairstype extra. i must be a
        // valid index into the chosen list.
        String title="";
        String id="";
        String type="";
        Intent intent = new Intent();
		intent.setClass(getActivity(), New_AffairsDetailPage.class);
        if (affairs != null && affairs.size() > 0) {
            title = affairs.get(i).getSubject();
            id = affairs.get(i).getAffairsId();
            type = affairs.get(i).getMailType();
            intent.putExtra("affairstype", affairsType);
        }else if (alreadyAffairs != null && alreadyAffairs.size() > 0) {
            title = alreadyAffairs.get(i).getTitle3();
            id = alreadyAffairs.get(i).getAffairsId();
            type = alreadyAffairs.get(i).getContent();
            intent.putExtra("affairstype", affairsType);
        }
        intent.putExtra("AffairsTitle",title);
        intent.putExtra("AffairsID", id);
        intent.putExtra("AffairsTableName",type);
		startActivity(intent);
    }

    /**
     * Puts search results into the MailDraft list like onTodoLoaded does, but an empty first page
     * suggests tapping to load everything, errors go through onError, and the refreshing flag is
     * not cleared.
     */
    @Override
    public void onTaskLoaded(PagedList pagedList) {
        if (listView == null) { return; }
        if (pagedList == null || pagedList.getItems().size() < 1) {
            if (pageIndex == 1) {
                onError("没有找到相关数据，点击获取所有数据");
            } else {
                onError("没有更多了");
                hideFooter();
            }
        } else {
            loadFailed = false;
            hideLoadingState();
            AffairListAdapter result_adapter = (AffairListAdapter) adapter;
            if (pageIndex == 1) {
                pageIndex = 1;
                result_adapter.clearAffairs();
                listView.addFooterView(footerLoading);
                listView.setAdapter(result_adapter);
                listView.onRefreshComplete();
            }
            if (adapter.getCount() > 0) {
                appendAffairs(pagedList.getItems());
                result_adapter.clearAffairs();
                result_adapter.addAffairs(affairs);
            } else {
                affairs = (ArrayList<MailDraft>) pagedList.getItems();
                result_adapter.addAffairs(affairs);
            }
            if (affairs.size() < pagedList.getPageSize()) {
                setMoreAvailable(true);
                LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
            }else{
                setMoreAvailable(false);
                LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
            }
            if (!hasMore() && listView.getFooterViewsCount() != 0) {
                hideFooter();
            }else{
                showFooterState("上拉加载更多", false);
            }
            adapter.notifyDataSetChanged();
		}
    	
	}


	/**
	 * Puts search results into the AffairGroup list; an empty later page reports no more but keeps
	 * the footer attached.
	 */
	@Override
	public void onAlreadyListLoaded(PageResult pagedList) {
        if (listView == null) { return; }
    	
        if (pagedList == null || pagedList.getItems().size() < 1) {
            if (pageIndex == 1) {
                onError("没有找到相关数据，点击获取所有数据");
            } else {
                onError("没有更多了");
            }
        } else {
        	loadFailed = false;
            hideLoadingState();
            if (isRefreshing()) { setRefreshing(false); }
            AffairListAdapter result_adapter = (AffairListAdapter) adapter;
            if (pageIndex == 1) {
                pageIndex = 1;
                result_adapter.clearAlreadyAffairs();
                listView.addFooterView(footerLoading);
                listView.setAdapter(result_adapter);
                listView.onRefreshComplete();
            }
            if (adapter.getCount() > 0) {
                appendAlreadyAffairs(pagedList.getItems());
                result_adapter.clearAlreadyAffairs();
                result_adapter.addAlreadyAffairs(alreadyAffairs);
            } else {
                alreadyAffairs = (ArrayList<AffairGroup>) pagedList.getItems();
                result_adapter.addAlreadyAffairs(alreadyAffairs);
            }
            if (alreadyAffairs.size() < pagedList.getPageSize()) {
                setMoreAvailable(true);
                LogUtil.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
            }else{
                setMoreAvailable(false);
                LogUtil.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
            }
            if (!hasMore() && listView.getFooterViewsCount() != 0) {
                hideFooter();
            }else{
                showFooterState("上拉加载更多", false);
            }
            adapter.notifyDataSetChanged();
            // Repeats the hint after notifying; this has no effect if the footer was just removed.
            showFooterState("上拉加载更多", false);
		}
    	
	}

	@Override
	public void onError(String errStr) {
        loadFailed = true;
        if (listView != null) {
        	String errText = null;
        	// Besides the no-more text, the search hint text is kept as given; any other text
        	// becomes the generic error string.
        	if(errStr.equals("没有更多了")){
        		errText = errStr;
        	}else if(errStr.equals("没有找到相关数据，点击获取所有数据")){
        		errText = errStr;
        	}else{
        		errText = context.getString(R.string.str_tv_get_data_err_text);
        		// The loading page is hidden for generic errors, but an empty adapter shows it
        		// again just below with the error text.
        		hideLoadingState();
        	}
            if (adapter.getCount() <= 0) {
                showLoadingState(errText, false);
            } else {
                // 显示没有更多数据内容
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(errText, false, false);
                hideLoadingState();
            }
            if (isRefreshing()) {
                listView.onRefreshComplete();
                setRefreshing(false);
            } else if (listView.getFooterViewsCount() != 0) {
                footerLoading.setVisibility(View.VISIBLE);
                footerLoading.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
            }
        }
	
	}

	/**
	 * Adds items to the end in order; a null list on either side leaves everything unchanged.
	 */
	public void appendAlreadyAffairs(List<AffairGroup> items) {
        if (items != null && alreadyAffairs != null) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
            	alreadyAffairs.add(items.get(i));
            }
        }
    }
    /**
     * Same as appendAlreadyAffairs, for the MailDraft list.
     */
    public void appendAffairs(List<MailDraft> items) {
        if (items != null && affairs != null) {
            int len = items.size();
            for (int i = 0; i < len; i++) { affairs.add(items.get(i)); }
        }
    }
	
    /** 列表按下时更新底部加载提示，并把触摸事件交给列表处理 */
    public boolean handleListTouch(View view, MotionEvent event) {
        // Acts only for the view with id lv_affairsList. On a press it refreshes the footer hint,
        // or drops the footer during a refresh when no more pages exist, then passes the event to
        // the list and returns its result. Any other view gets false.
        boolean result = false;
        if (view.getId() == R.id.lv_affairsList) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isRefreshing()) {
	                if (hasMore() && listView.getFooterViewsCount() == 0) {
	                    if (hasMore()) {
	                        showFooterState("上拉加载更多", false);
	                    }
	                } else {
	                    showFooterState("上拉加载更多", false);
	                }
                }else{
                	if(!hasMore() && listView.getFooterViewsCount() != 0){
                		hideFooter();
                	}
                }
            } 
            if (listView != null) { result = listView.onTouchEvent(event); }
        }
        return result;
    }

	/**
	 * loadTasks calls this when a search restarts at page one, so the footer is detached before
	 * the list is cleared.
	 */
	@Override
	protected void resetListState() {
		hideFooter();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing listView makes the load callbacks return early, and makes the error callbacks
		// skip their UI work, once the fragment is destroyed.
		listView = null;
	}

}
