/*
 * Shows a pull-to-refresh news list that pages as the user scrolls. onCreate sets the layout,
 * wires the list and the loading panel in initViews, then reads intent extras. With "columnid" it
 * loads that column and hides the top layout; without it, it loads "TT" and shows the top layout.
 * The HomePageFun base runs the requests and calls back into this page. readIntent shows the
 * loading state and hideProgress swaps in the list. showNewsList installs the adapter, while
 * showEmpty and showContent report empty or failed loads. PageScrollListener calls loadMore when
 * scrolling stops on the last row. A lazily built footer shows either loading text or a retry
 * prompt, and the back key needs two presses in column mode.
 */
package com.belsario.business.mh.homepage.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage.controller.HomePageFun;
import com.belsario.business.mh.homepage.view.HomePageListView.OnRefreshListener;
import com.belsario.business.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.LogUtil;

import java.util.Date;
import java.util.List;

/**
 * 首页P_HomePage
 */
@SuppressWarnings("unused")
@Deprecated
public class HomePage extends HomePageFun implements OnClickListener, OnTouchListener,
        OnItemClickListener, OnRefreshListener {
    /**
     * Page name for MobclickAgent; onResume and onPause must pass the same value.
     */
    private final String tag = "HomePage";

    /**
     * Pull-to-refresh list; a pull ends in onRefresh2 through the OnRefreshListener registered in
     * initViews.
     */
    private HomePageListView listView = null;

    /**
     * Created in createFooterView. The same instance is compared in onItemClick and removed in
     * showNewsList and hideContent.
     */
    private View footerView = null;
    
    /**
     * Set only in showNewsList. While it is false, onResume may retry the first load.
     */
    private boolean dataLoaded = false;
    
    /**
     * Counts onResume calls. The first one follows onCreate, which has already started a load, so
     * onResume retries only from the second call on.
     */
    private int resumeCount = 0;

    private LinearLayout loadingLayout = null;

    private ImageView loadingIcon = null;

    private AnimationDrawable loadingAnimation = null;

    private TextView loadingText = null;
    
    private RelativeLayout topLayout = null;
    
    /**
     * Either 0 or 1: how many back presses are pending in the double-press exit.
     */
    private int backPressCount = 0;
    
    /**
     * Time of the first back press, handed to isKillProcess on the second press.
     */
    private Date firstBackTime = null;
    
    private ImageView moreIcon = null;
    
    private TextView moreText = null;
    
    private AnimationDrawable moreAnimation = null;
    
    /**
     * Null when the intent has no "columnid". It picks the mode in onCreate and onKeyDown, and is
     * the key passed to refreshLoad, onLoadError and requestHomePage.
     */
    private String columnId = null;
    
    /**
     * Passed to openDetail. It is read from the intent in column mode and set to a literal
     * otherwise.
     */
    private String homePageType = null;
    
    /**
     * Assigned only when there is no column id. The local TextViews named title in onCreate hide
     * this field inside their blocks.
     */
    private String title = null;

    /**
     * 生命周期方法<br>
     * 方法描述：初始化滑动视图并赋值
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	Log.e("== dev ==", "HomePage onCreate()");
        
        // The layout must be set before initViews looks up views.
        setContentView(ResourceIds.Layout.page_home);

        // 初始化页面View
        initViews();
        
        Intent intent = getIntent();
        // getExtras() returns null for an intent without extras, so this line requires the starter
        // to put at least one extra.
        columnId = intent.getExtras().getString("columnid");
        
        if (null != columnId) {
        	topLayout.setVisibility(View.GONE);
            
            TextView title = (TextView) findViewById(ResourceIds.Id.my_title);
            // setText with an int is the resource-id overload, so the app name string is shown.
            title.setText(ResourceIds.StringIds.app_name);
            
            ImageButton backButton = (ImageButton)findViewById(ResourceIds.Id.imagebackButton);
            backButton.setVisibility(View.VISIBLE);
            
            // Read before refreshLoad so the type is known if a detail page is opened.
            homePageType = getIntent().getExtras().getString("homepagetype");
            refreshLoad(columnId);
        }else {
        	title = getIntent().getExtras().getString("title");
        	
        	// The literal "TT" is the list key used when no column was passed.
        	refreshLoad("TT");
        	
        	homePageType = "TELETEXT_SHOW";
        	
        	topLayout.setVisibility(View.VISIBLE);
            
            TextView title = (TextView) findViewById(ResourceIds.Id.my_title);
            title.setText(ResourceIds.StringIds.str_tv_newslist);
            
            ImageButton backButton = (ImageButton)findViewById(ResourceIds.Id.imagebackButton);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化页面View<br>
     * 方法描述：初始化需要用到的View并赋以监听器及绘制属性
     */
    private void initViews() {
    	topLayout = (RelativeLayout) findViewById(ResourceIds.Id.inc_topItem);
        
    	topLayout.setOnClickListener(this);
    	
    	listView = (HomePageListView) findViewById(ResourceIds.Id.lv_news);
        //去除分割线
        listView.setDividerHeight(0);
        // A cache colour hint of 0 is transparent, so the list does not paint a solid background
        // while scrolling.
        listView.setCacheColorHint(0);
        // Paging depends on this listener; showRecommend installs a new one later.
        listView.setOnScrollListener(new PageScrollListener());
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
       
        loadingIcon = (ImageView) loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        // Measures with UNSPECIFIED so the icon's natural height is known before layout; the text
        // height is matched to it.
        loadingIcon.measure(0, 0);
        int panelHeight = loadingIcon.getMeasuredHeight();
        loadingText = (TextView) findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(panelHeight);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
    }
    
    /**
     * 创建页脚<br>
     * 方法描述：创建页脚主要用在延迟加载处
     * 
     * @return View 返回已装载好View的页脚
     */
    private View createFooterView() {
        // Inflated without a parent. Clicks on the footer come back to onClick.
        footerView = getLayoutInflater().inflate(ResourceIds.Layout.item_home_list_more, null);
        footerView.setOnClickListener(this);
        moreText = (TextView) footerView.findViewById(ResourceIds.Id.tv_home_list_more_text);
        moreText.setText(getResources().getString(ResourceIds.StringIds.msg_loadWord));
        moreText.setVisibility(View.VISIBLE);
        moreIcon = (ImageView) footerView.findViewById(ResourceIds.Id.iv_home_list_more_loading);
        moreIcon.setVisibility(View.VISIBLE);
        // The cast requires the footer icon's background to be an AnimationDrawable.
        moreAnimation = (AnimationDrawable) moreIcon.getBackground();
        
        return footerView;
    }

    /**
     * 添加页脚<br>
     * 方法描述：如果需要添加页脚，则调用添加添加页脚
     */
    private void addFooterIfNeeded() {
        // Adds at most one footer, however often showRecommend calls this.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(createFooterView());
        }
    }

    /**
     * 重写父类方法<br>
     * 方法描述：通知友盟页面开始统计
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
    	Log.e("== dev ==", "HomePage onResume()");
    	// Counted before super.onResume so the check below sees the current call. Example: the
    	// first resume gives 1 and no reload; returning after a failed load gives 2 and reloads.
    	resumeCount++;
    	
        super.onResume();

        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);

        if (!dataLoaded && resumeCount > 1) {
        	// Reloads only when AppConfig's level is 0 or its notifyCount is 0.
        	if (AppConfig.getInstance().getLevel() == 0 || AppConfig.getInstance().notifyCount == 0) {
        		HomePage.this.refreshLoad(columnId);
        	}
        }
        
        // Forces a fresh layout and redraw of the list after returning to the page.
        listView.invalidate();
        listView.requestLayout();
    }

    /**
     * 重写父类方法<br>
     * 方法描述：通知友盟页面结束统计
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
    
    /**
     * 重写父类方法<br>
     * 方法描述：停止Dialog
     * 
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
    	Log.e("== dev ==", "HomePage onRestart()");
        super.onRestart();

        // Closes any dialog left open when the activity was stopped.
        stopDialog();
    }
    
    @Override
    protected void onStop() {
    	Log.e("== dev ==", "HomePage onStop()");
    	super.onStop();
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写back<br>
     * 按两次back退出应用
     * 
     * @see android.app.Activity#onKeyDown(int,
     *      android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first, but its result is discarded; this method returns
        // its own value.
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Column mode uses a two-step exit. The first press stores the time and returns false.
        	// On the second press, if isKillProcess accepts the gap since that time the process is
        	// killed; otherwise the state resets so the next press counts as the first again.
        	// Without a column id, back returns true.
        	if (null != columnId) {
        		if (backPressCount == 0) {
                    backPressCount = 1;

                    firstBackTime = new Date();
                    return false;
                }
                else if (backPressCount == 1) {
                    if (this.isKillProcess(firstBackTime)) {
                        killProcess();
                    }else {
                        backPressCount = 0;

                        firstBackTime = null;
                        return false;
                    }
                }
        	}
        	return true;
        }

        return false;
    }
    /**
     * 重写父类方法<br>
     * 方法描述：重写点击事件详情<br>
     * 点击跳转具体新闻详情
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer taps are ignored. The index handed on is one less than the list position, so
        // position 1 becomes item 0.
        if (!view.equals(footerView)) {
        	openDetail(position - 1, 2, homePageType);
        }
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写点击事件<br>
     * 跳转至登陆界面<br>
     * 列表延迟加载加载时点击重试
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // The icon is hidden only after an error message is shown, so this retry cannot start
        // while a load is in progress.
        if (view.getId() == ResourceIds.Id.ll_page_inner_loading && !loadingIcon.isShown()) {
            onLoadError(columnId);
        }
        // 登陆
        else if (view.getId() == ResourceIds.Id.btn_commmon_top_bar_login) {
            Intent it_login = new Intent(this, N_MHLoginAty.class);
            //返回一个标记：回到请求登录界面的界面
            it_login.putExtra("type", "HomePage");

            startActivity(it_login);
        }
        else if (view.getId() == ResourceIds.Id.rl_home_list_more) {
            // Puts the footer back into its loading state before retryIfNeeded starts a new
            // request.
            moreText.setText(getResources().getString(ResourceIds.StringIds.msg_loadWord));
            moreIcon.setVisibility(View.VISIBLE);
            moreAnimation.start();
        	retryIfNeeded();
        }
    }
    
    /**
     * 重写父类方法<br>
     * 方法描述：重写点击事件，这里暂无实现
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal handling continues.
        return false;
    }

    /**
     * 滑动监听<br>
     * 监听滑动到列表最后一条数据时加载页面新数据<br>
     * 在加载过程中会动态修改加载条相关数据<br>
     * 监听中主要实现了OnScrollListener的两个方法<br>
     * onScroll与onScrollStateChanged.
     */
    class PageScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int footerPosition = 0;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Checked only when scrolling stops. getCount includes the footer, so with 20
                // items plus a footer the last position is 20, which equals 21 - 1.
                footerPosition = view.getLastVisiblePosition();
                UserInfo.getInstance(HomePage.this).isLoggedIn();
                // Loads more only when no retry is pending and the base page info exists and is
                // not the last page.
                if (footerPosition == view.getCount() - 1 && !needsRetryFlag()
                        && HomePage.this.homePageInfo != null && !HomePage.this.homePageInfo.isLastPage()) {
                    // The footer shows loading before the request starts.
                    updateFooterState(false);
                    HomePage.this.loadMore();
                }
            }
        }
    }

    @Override
    public void showProgress(boolean showRetry) {
        // true shows the retry prompt in the footer; false shows loading text and animation.
        updateFooterState(showRetry);
    }
    
    /**
     * 更新页脚状态<br>
     * 方法描述：更新页脚状态<br>
     * 延迟加载在执行方法时会动态进行创建更新页脚状态
     * 
     * @param showRetry 是否显示重试
     * @return View 返回已更新页脚
     */
    private View updateFooterState(boolean showRetry) {
        if (showRetry) {
            // The footer is built here only on the retry path, and is not added to the list. The
            // loading path requires createFooterView to have run already.
            if (moreText == null) {
                createFooterView();
            }
            moreText.setText(getResources().getString(ResourceIds.StringIds.str_tv_get_data_err_text));
            moreIcon.setVisibility(View.INVISIBLE);
            moreAnimation.stop();
        }
        else {
            moreText.setText(getResources().getString(ResourceIds.StringIds.msg_loadWord));;
            moreIcon.setVisibility(View.VISIBLE);
            moreAnimation.start();
        }

        return footerView;
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写ｄｏｗｎｃｌｉｃｋ，这里暂无实现
     * 
     * @see android.view.GestureDetector.SimpleOnGestureListener#onDown(android.view.MotionEvent)
     */
    public boolean onDown(MotionEvent event) {
        // Returns false, so a down event is not consumed.
        return false;
    }

    /**
     * 已经加载好列表新闻数据<br>
     * 方法描述：已经加载好后对页面View进行装载列表数据<br>
     * 1设置列表数据对象<br>
     * 2移除页脚<br>
     * 3调用查看器通知数据更新<br>
     * 4更新页脚状态<br>
     * 5列表刷新完成<br>
     * 6赋值当前页面已经加载好数据
     * 
     * @param newsAdapter 给当前页面ListView中适配器赋值<br>
     *            用来适配显示内容
     * @param isRetry 为true时移除页脚
     * 
     * @throws Exception
     */
    @Override
    public void showNewsList(NewsListAdapter newsAdapter, boolean isRetry) throws Exception {

        if (listView != null) {
            //将适配器数据调用至适配器中，存到listView中
            if (listView.getAdapter() == null) {
                // The adapter is set only once. Later calls rely on notifyAdapterChanged to
                // refresh the adapter that is already in place.
                listView.setAdapter(newsAdapter);
            }

            //移除页脚
            if (isRetry && footerView != null && listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }

            // 调用查看器通知数据更新
            notifyAdapterChanged();

            //滑动列表刷新完成
            updateFooterState(false);
            listView.onRefreshComplete();
        
            //加载成功，上面已经给listView设置了适配器
            dataLoaded = true;
        }
    }

    /**
     * 显示内容<br>
     * 方法描述：加载新闻列表异常时完成刷新并显示错误提示
     */
    @Override
    public void showContent() {
        // Called when loading the list fails: ends any pull in progress and shows the error text
        // if the loading panel is still visible.
        listView.onRefreshComplete();

        updateFooterIfLoaded();
    }

    /**
     * 更新页脚若已经加载<br>
     * 方法描述：加载页面可见时显示获取数据错误的提示
     */
    private void updateFooterIfLoaded() {
        // Hiding the icon also makes a panel tap in onClick run onLoadError.
        if (loadingLayout.isShown()) {
            loadingIcon.setVisibility(View.GONE);

            loadingText.setText(getResources().getString(
                    ResourceIds.StringIds.str_tv_get_data_err_text));
        }
    }
    
    /**
     * 显示内容为空<br>
     * 方法描述：数据为空时完成刷新并显示无新闻数据的提示
     */
    @Override
    public void showEmpty() {
        listView.onRefreshComplete();

        // Shows the "no news" message in place of the list.
        showErrorText(ResourceIds.StringIds.str_tv_no_news_data_text);
    }

    /**
     * 显出错误内容<br>
     * 方法描述：隐藏列表并显示传入的提示内容
     */
    private void showErrorText(int strId) {
        // Hides the list and the icon but leaves the panel with the message; hideProgress brings
        // the list back.
        listView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);

        String str = getString(strId);
        loadingText.setText(str);
    }

    /**
     * 显示推荐<br>
     * 方法描述：添加页脚并重新设置滑动监听
     */
    @Override
    public void showRecommend() {
        // Ensures the footer exists and installs a new PageScrollListener, replacing the current
        // one.
        addFooterIfNeeded();
        listView.setOnScrollListener(new PageScrollListener());
    }

    /**
     * 重写父类方法<br>
     * 方法描述：移除页脚，延迟加载加载完成，收起之前显示页脚
     */
    @Override
    public void hideContent() {
        // The footer is removed only when the list has children.
        if (listView.getChildCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 设置订阅错误<br>
     * 方法描述：设置订阅时的错误，这里暂无实现
     */
    @Override
    public void showSubscribeError() {

    }

    /**
     * 显示加载中<br>
     * 方法描述：显示加载中
     */
    @Override
    public void readIntent() {
        // Shows the loading icon and text. The animation starts here and again in
        // onWindowFocusChanged.
        if (loadingLayout != null) {
            loadingIcon.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_loading_text));

            loadingAnimation.start();
        }
    }

    /**
     * 隐藏加载进度<br>
     * 方法描述：隐藏进度这里指显示列表新闻数据
     */
    @Override
    public void hideProgress() {
        // Both views are checked so calls after onDestroy do nothing.
        if (listView != null && loadingLayout != null) {
            listView.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);

            loadingAnimation.stop();
        }
    }

    /**
     * 生命周期执行方法<br>
     * 方法描述：窗口获得焦点且加载页面可见时重新启动加载动画
     * 
     * @param hasFocus 应用程序的当前窗口是否有焦点（是在Z次序上顶部），
     *            表示是否能接收输入
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Restarts the panel animation from its first frame whenever focus returns while the
            // panel is on screen.
            if (loadingLayout.isShown()) {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                }
                else {
                    loadingAnimation.start();
                }
            }
        }
    }

    /**
     * 重写父类方法<br>
     * 方法描述：输出首页类型标题及类型日志
     */
    @Override
    public void loadData() throws Exception {
        // Logs the title and link for indices 0 to getSelectedPosition() - 1; nothing else is
        // loaded here.
        for (int i = 0; i < getSelectedPosition(); i++) {
            LogUtil.log("", "getHomePageTypeTitle" + getTitleAt(i));
            LogUtil.log("", "getHomePageTypeType" + getLinkAt(i));
        }
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写生命周期执行方法onDestory释放掉所有对象
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the fields makes the null-guarded methods readIntent, hideProgress and
        // showNewsList do nothing after destruction.
        listView = null;
        
        footerView = null;
        
        loadingLayout = null;
       
        loadingIcon = null;
       
        loadingAnimation = null;
       
        loadingText = null;
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写父类方法刷新请求列表第一页
     */
    @Override
    public void onRefresh2() {
    	// Runs only while isSubscribedMode() is false. It calls setSubscribed(true) before
    	// requestHomePage(columnId). moreIcon and moreText must already exist from
    	// createFooterView.
    	if (!isSubscribedMode()) {
            moreIcon.setVisibility(View.VISIBLE);
            moreText.setText(getString(ResourceIds.StringIds.msg_loadWord));
            
            setSubscribed(true);
            
            requestHomePage(columnId);

            LogUtil.log("dev", "onRefresh()~~~~~~~~~");
        }
    }
    
    public void backView(View view) {
    	// The View argument is ignored; the base backView does the work.
    	backView();
    }

    /**
     * Tab lists from the base class are accepted and not used on this page.
     */
    @Override
    public void onNewsTabsLoaded(List<HomeTab> list) throws Exception {
    }
}
