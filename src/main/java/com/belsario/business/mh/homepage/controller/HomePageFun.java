/*
 * Base activity for the paged news list on the home page. It requests pages of ten items from the
 * mobile service, merges each page into homePageInfo and the NewsListAdapter, and hands the
 * adapter to the subclass through showNewsList. The first page comes from startLoad or refreshLoad
 * via requestHomePage, and later pages come from loadMore; replies arrive in onNewsListLoaded or
 * onNewsListError. The flags loadingInProgress, canLoadMore and needsRetry keep startLoad from
 * stacking first-page requests, allow one outstanding load-more, and gate the retry paths on a
 * prior failure. Subscription tabs are requested separately through requestSubscribe.
 */
package com.belsario.business.mh.homepage.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.model.NewsPage;
import com.belsario.business.mh.homepage.model.Recommend;
import com.belsario.business.mh.homepage.callback.NewsListCallback;
import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.connection.NewsListConn;
import com.belsario.business.mh.homepage.connection.NewsTabsConn;
import com.belsario.business.mh.homepage.view.RecommendDetailPage;
import com.belsario.business.mh.homepage.view.adapter.LoadingAdapter;
import com.belsario.business.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DataLoader;
import com.belsario.core.util.Validators;
import com.belsario.webmodule.view.WebModuleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：新闻显示页
 */
public abstract class HomePageFun extends AppBaseActivity implements
        NewsTabCallback, NewsListCallback, LoadingAdapter.OnRetryListener {
    private NewsListAdapter adapter = null;
    private DataLoader dataLoader = null;
    private List<Recommend> recommendList = null;
    protected NewsPage homePageInfo = null;// 新闻集合
    /**
     * Cleared when loadMore runs and set again when a full page or an error arrives, so repeated
     * scroll events cannot stack requests.
     */
    private boolean canLoadMore = true;
    /**
     * Set on a failure or null page. Each retry path clears it before acting, so one failure
     * yields at most one retry.
     */
    private boolean needsRetry = false;
    /**
     * Set by startLoad and cleared by both list callbacks.
     */
    private boolean loadingInProgress = false;
    private int currentPage = 1;
    private boolean isLoaded = false;
    private boolean isEnabled = true;
    private int tabIndex = 0;
    private List<HomeTab> subscribeItems = null;
    private int selectedPosition = 0;
    private boolean loadFailed = false;
    /**
     * Last query given to startLoad or refreshLoad. loadMore and onRetry reuse it.
     */
    private String lastQuery = null;
    /**
     * When true, the next loaded page replaces the list instead of extending it; onNewsListLoaded
     * clears it after use.
     */
    private boolean isSubscribed = false;

    public HomePageFun() {
        this.addView(this);
    }

    public void startLoad(String query) {
        this.lastQuery = query;
        // A call while a request is pending only updates lastQuery.
        if (!loadingInProgress) {
            loadingInProgress = true;
            requestHomePage(query);
        }
    }

    public void onLoadError(String message) {
        hideProgress();
        // needsRetry is set just before retryLoad so its guard passes and exactly one new
        // startLoad is attempted.
        needsRetry = true;
        retryLoad(message);
    }

    private void retryLoad(String query) {
        if (needsRetry) {
            needsRetry = false;
            startLoad(query);
        }
    }

    public void refreshLoad(String query) {
        this.lastQuery = query;
        if (!loadingInProgress) {
            // With no recommendations loaded, the progress view is hidden first; startLoad repeats
            // the busy check.
            if (recommendList == null) {
                hideProgress();
            }
            startLoad(query);
        }
    }

    /**
     * 功能描述：加载新闻列表
     */
    public void requestHomePage(String query) {
        this.hideProgress();
        // Always asks for page 1 with 10 items. Later pages come from loadMore.
        new NewsListConn(
                query,
                1,
                10,
                this,
                AppUtil.getBaseUrl(this)
                        + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    /**
     * 功能描述：加载失败，点击重试
     */
    public void retryRequest(String query) {
        if (needsRetry) {
            needsRetry = false;
            requestHomePage(query);
        }
    }

    public void retryIfNeeded() {
        if (needsRetry) {
            needsRetry = false;
            loadMore();
        }
    }

    /**
     * 功能描述：list的加载更多加载
     *
     */
    public void loadMore() {
        if (canLoadMore) {
            canLoadMore = false;
            // Example: if the merged data reports current page 2 and hasMore, page 3 of 10 items
            // is requested. With no data or no further page nothing is sent and canLoadMore stays
            // false, so later calls do nothing until a list callback sets it again.
            if (homePageInfo != null && homePageInfo.hasMore()) {
                new NewsListConn(
                        lastQuery,
                        homePageInfo.getCurrentPage() + 1,
                        10,
                        this,
                        AppUtil.getBaseUrl(this)
                                + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
            }
        }
    }

    /**
     * 功能描述：跳转到详情页
     *
     */
    public void openDetail(int position, int type, String homepagetype) {
        Class<?> intentClass = null;
        Map<String, String> data = new HashMap<String, String>();
        // Type 2 opens a news item's URL in WebModuleActivity, and type 1 opens a recommendation
        // in RecommendDetailPage. An out-of-range position or any other type leaves intentClass
        // null, so nothing opens. Type 2 needs homePageInfo loaded.
        if (type == 2) {
            if (homePageInfo.getItems().size() > position) {
                NewsItem item = (NewsItem) homePageInfo.getItems().get(position);
                data.put("newsTitle", item.getNewsTitle());
                data.put("url", item.getUrl());
                data.put("newsTitle", item.getNewsTitle());
                data.put("homepagetype", homepagetype);
                intentClass = WebModuleActivity.class;
            }
        } else if (type == 1) {
            if (position < recommendList.size()) {
                Recommend recommend = recommendList.get(position);
                // The recommendation's getTitle value travels as recommendId, which
                // RecommendDetailFun reads back from the intent to fetch the detail.
                data.put("recommendId", recommend.getTitle());
                data.put("recommendTitle",
                        recommend.getRecommendTitle());
                data.put("recommendFrom", "");
                data.put("recommendTime", "");
                intentClass = RecommendDetailPage.class;
            }
        }
        if (intentClass != null) {
            changeView(intentClass, data, false);
        }
    }

    /**
     * 功能描述：显示页面内容-item
     */
    public abstract void showContent();

    /**
     * 功能描述：显示全部列表
     *
     * @throws Exception
     */
    public abstract void showNewsList(NewsListAdapter adapter, boolean end)
            throws Exception;

    /**
     * 功能描述：加载进度
     *
     */
    public abstract void showProgress(boolean isOut);

    /**
     * 功能描述：显示空页面
     *
     */
    public abstract void showEmpty();

    /**
     * 功能描述：显示推荐内容
     *
     */
    public abstract void showRecommend();

    /**
     * 功能描述：隐藏进度
     *
     */
    public abstract void hideProgress();

    public abstract void readIntent();

    public abstract void hideContent();

    /**
     * 功能描述：加载数据
     *
     * @throws Exception
     */
    public abstract void loadData() throws Exception;

    /**
     * 功能描述：获取新闻集合完成
     */
    @Override
    public void onNewsListLoaded(NewsPage newsPage) throws Exception {
        loadingInProgress = false;
        // A null page marks a retry and shows the content view. A page with zero total or zero
        // page count shows the empty view and leaves existing data untouched.
        if (newsPage == null) {
            needsRetry = true;
            this.showContent();
        } else if (newsPage.getTotal() == 0 || newsPage.getPageCount() == 0) {
            this.showEmpty();
        } else {
            this.readIntent();

            canLoadMore = true;
            // In subscribed mode the adapter and held items are emptied first, so the new page
            // replaces the old list. This branch needs an adapter to exist already.
            if (isSubscribedMode()) {
                // 清空数据重新加载
                getAdapter().clearAll();
                if (homePageInfo != null) homePageInfo.getItems().clear();
                dataLoader = new DataLoader(this);
                setSubscribed(false);
            }
            // The first page seeds homePageInfo and a new adapter. Later pages are merged by
            // append, whose result replaces homePageInfo.
            if (homePageInfo == null || adapter == null) {
                homePageInfo = newsPage;
                adapter = new NewsListAdapter(this);
                dataLoader = new DataLoader(this);
            } else {
                homePageInfo = homePageInfo.append(newsPage);
            }
            needsRetry = false;
            // Only the new page's items go into the adapter, since earlier pages are already in
            // it.
            addNewsItems(newsPage);
            refreshList();

        }
    }

    public boolean isSubscribedMode() {
        return isSubscribed;
    }

    private void refreshList() throws Exception {
        this.showRecommend();
        boolean isFirstPage = this.homePageInfo.isFirstPage();
        boolean hasMore = this.homePageInfo.hasMore();
        boolean isLastPage = this.homePageInfo.isLastPage();
        // showNewsList runs only for the first or last page, and middle pages update the adapter
        // without a new show call. The end flag is the inverse of hasMore: for example, a first
        // page with more to come passes false.
        if (isFirstPage || isLastPage) {
            showNewsList(adapter, !hasMore);
        }
    }

    private void addNewsItems(NewsPage newsPage) {
        // Loops up to getTotal, so the page's item list must hold at least that many entries.
        for (int i = 0; i < newsPage.getTotal(); i++) {
            NewsItem item = (NewsItem) newsPage.getItems().get(i);
            adapter.addItem(item.getNewsTitle(), item.getSubtitle(),
                    item.getIntroduce(), item.getLogoPath());
        }
    }

    /**
     * 功能描述：加载列表出错
     */
    @Override
    public void onNewsListError(String error) {
        // Clears both busy flags so the user can retry or scroll again. The fixed no-news message
        // selects the empty view, and any other error selects the content view. The error must not
        // be null.
        loadingInProgress = false;
        needsRetry = true;
        contextUtil.showMessage(this, error);
        canLoadMore = true;
        showProgress(true);
        if (error.equals("暂无资讯")) {
            this.showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onRetry() {
        // Retries the last query, but only when needsRetry is set.
        retryLoad(lastQuery);
    }

    public boolean needsRetryFlag() {
        return needsRetry;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void requestSubscribe() {
        this.hideProgress();
        new NewsTabsConn(this, AppUtil.getBaseUrl(this)
                + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    /**
     * 功能描述：加载订阅失败
     */
    @Override
    public void onNewsTabsError(String error) {
        loadFailed = true;
        contextUtil.showMessage(this, error);
        showSubscribeError();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getTitleAt(int index) {
        String title = "";
        // Returns an empty string when no tabs are held. Otherwise it returns the tab's name as
        // stored, and the index must be in range.
        if (subscribeItems != null && subscribeItems.get(index) != null) {
            title = subscribeItems.get(index).getName();
        }
        if (Validators.isNotEmpty(title)) {
            return title;
        }
        return title;
    }

    public String getLinkAt(int index) {
        String link = "";
        // Same lookup as getTitleAt, but returns the tab's type.
        if (subscribeItems != null && subscribeItems.get(index) != null) {
            link = subscribeItems.get(index).getType();
        }
        if (Validators.isNotEmpty(link)) {
            return link;
        }
        return link;
    }

    public NewsListAdapter getAdapter() {
        return adapter;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public abstract void showSubscribeError();

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter, loader and loaded data once the activity is destroyed.
        super.onDestroy();
        adapter = null;
        dataLoader = null;
        recommendList = null;
        homePageInfo = null;
    }
}
