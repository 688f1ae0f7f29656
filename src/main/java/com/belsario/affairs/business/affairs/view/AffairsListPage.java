/*
 * Shows the to-do list page: a MyListView with pull-to-refresh and a load-more footer, plus a
 * full-page panel for loading, empty and error states before the first data arrives. Fetching and
 * paging live in the AffairsListFun superclass. This class starts loads through loadList,
 * resetPage, restorePage and retryPendingLoad, and the superclass calls back into refreshListView,
 * showLoadError, showNoAffairs, showInnerLoading and hideInnerLoading. The refreshing flag and the
 * isNoMore/isPendingLoad state decide whether the footer is attached, animating or showing an
 * error, and whether another page may be requested.
 */
package com.belsario.affairs.business.affairs.view;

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

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairsListFun;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;

/**
 * 
 * @Function: 待办事宜列表页面
 */
public class AffairsListPage extends AffairsListFun implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MyListView.OnMoreListener,
        MyListView.OnRefreshListener {
    /**
     * 返回键
     */
    private ImageButton backButton = null;
    /**
     * 列表
     */
    private MyListView listView = null;
    /**
     * 底部加载更多view
     */
    private View footerView = null;
    /**
     * 底部加载更多时的动画
     */
    private AnimationDrawable footerAnimation = null;
    /**
     * 加载中或没有数据时显示的布局
     */
    private LinearLayout loadingLayout = null;
    /**
     * 加载数据时转的图标动画
     */
    private ImageView loadingImage = null;
    /**
     * 没有第一次加载数据代动画
     */
    private AnimationDrawable loadingAnimation = null;
    /**
     * 此页面的提示信息
     */
    private TextView loadingText = null;
    /**
     * 底部加载更多view的动画
     */
    private ImageView footerImage = null;

    /**
     * 加载更多的文本
     */
    private TextView footerText = null;
    
    /**
     * Order matters here: initViews fills every field that bindListeners dereferences, and
     * initView runs last, once views and listeners are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature request above must come before this call, because Android throws if a
        // feature is requested after content has been set.
        setContentView(R.layout.page_affairs_list);

        // 初始化View和布局
        initViews();

        // 绑定监听事件
        bindListeners();

        // 初始化数据
        initView();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.b_back);

        listView = (MyListView) findViewById(R.id.lv_affairsList);
        listView.setDividerHeight(0);
        // A cache color hint of 0 makes the list draw its transparent background while scrolling
        // instead of a solid fill.
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);

        // The footer is inflated without a parent and is not attached here. onTouch adds it on a
        // finger-down, and refreshListView or onTouch detaches it again.
        footerView = getLayoutInflater().inflate(R.layout.item_affairs_list_more, null);
        footerView.setBackgroundDrawable(null);
        footerImage = (ImageView) footerView.findViewById(R.id.iv_affairs_list_more_loading);
        footerText = (TextView) footerView.findViewById(R.id.tv_affairs_list_more_text);
        // The footer image's background must be an animation drawable in the layout, otherwise
        // this cast fails.
        footerAnimation = (AnimationDrawable) footerImage.getBackground();

        // 待办正在加载中或没有数据时显示
        loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading1);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
        // measure(0, 0) passes UNSPECIFIED specs and gives the image its natural height before
        // layout. The text is given the same height so the two line up.
        loadingImage.measure(0, 0);
        int height1 = loadingImage.getMeasuredHeight();
        loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
        loadingText.setHeight(height1);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
    }

    /**
     * 绑定相关的点击事件
     */
    private void bindListeners() {
        // The list gets the touch listener so onTouch can manage the footer on each finger-down.
        // The loading panel and the footer get click listeners so a tap can retry after an error.
        backButton.setOnClickListener(this);
        listView.setOnMoreListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnTouchListener(this);
        loadingLayout.setOnClickListener(this);
        footerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back and panel checks form one chain and the footer check below is separate, but
        // each view has one id, so at most one branch acts per click.
        if (view.getId() == R.id.b_back) {
            // 返回键，点击即退出此页面
            back();
        } else if (view.getId() == R.id.ll_page_inner_loading1) {
            // 如果加载出错
            if (!loadingImage.isShown()) {
                // The spinner is hidden only by showLoadError or showNoAffairs, so a tap on the
                // panel retries only after one of those and never while a load is showing its
                // spinner.
                LogUtil.log("zhc", "againGetAffairsList()~~~~~~~~~");
                onReachBottom();
            }
        }

        // A footer tap after a failed page puts back the spinner and loading text that
        // showLoadError replaced, then asks the superclass to retry the pending load.
        if (view.getId() == R.id.rl_affairs_list_more) {
            // 加载更多再次重复加载
            footerImage.setVisibility(View.VISIBLE);
            footerText.setText(getString(R.string.msg_loadWord));
            retryPendingLoad();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Ignored while a refresh is running. The flag is set before resetPage and loadList so
        // that showLoadError can tell a failed refresh from a failed page and call restorePage.
        if (!isRefreshing()) {
            footerImage.setVisibility(View.VISIBLE);
            footerText.setText(getString(R.string.msg_loadWord));

            setRefreshing(true);
            resetPage();
            loadList();

            LogUtil.log("zhc", "onRefresh()~~~~~~~~~");
        }

    }

    @Override
    public void onMoreRefresh() {
        // Another page is requested only when isNoMore() is true and no load is pending;
        // onScrollStateChanged uses the same guard.
        if (isNoMore() && !isPendingLoad()) {
            if (!footerAnimation.isRunning()) {
                footerAnimation.start();
            }
            loadList();

            LogUtil.log("zhc", "加载更多~~~~~");
        }
    }

    @Override
    public void refreshListView() throws Exception {
        if (listView != null) {

            // The footer is detached only when isNoMore() is false and a footer is attached; in
            // every other case it is left as it is.
            if (isNoMore() || listView.getFooterViewsCount() == 0) {

            } else {
                footerAnimation.stop();
                listView.removeFooterView(footerView);
            }

            // The first data sets the adapter on the empty list; later pages only notify the
            // adapter already in place.
            if (listView.getCount() == 0) {
                listView.setAdapter(getAdapter());
            } else {
                notifyAdapterDataChanged();
            }

            listView.onRefreshComplete();
        }
    }

    @Override
    public void showLoadError() {
        // Three cases. An error on the first load, while the panel shows, swaps the spinner for
        // error text, which makes the panel tappable for retry in onClick. A failed
        // pull-to-refresh ends the refresh, clears the flag and calls restorePage. A failed page
        // shows the error in the footer if the footer is attached.
        if (loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));

        } else if (listView != null) {
            if (isRefreshing()) {
                listView.onRefreshComplete();
                setRefreshing(false);
                restorePage();

                footerAnimation.stop();
                footerImage.setVisibility(View.INVISIBLE);
                footerText.setText(getString(R.string.str_tv_get_data_err_text));
            } else {
                if (listView.getFooterViewsCount() != 0) {
                    footerAnimation.stop();
                    footerImage.setVisibility(View.INVISIBLE);
                    footerText.setText(getString(R.string.str_tv_get_data_err_text));

                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On each finger-down the footer is attached or animated when no refresh runs, and
        // detached during a refresh when isNoMore() is false. The event is then fed to the list's
        // own onTouchEvent; a true result makes Android skip the view's onTouchEvent for that
        // event.
        boolean r = false;
        if (view.getId() == R.id.lv_affairsList) {
            // 手指按下时，展示加载更多的动画
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isRefreshing()) {
                    // 未全部加载完成和listview没有底部视图
                    if (isNoMore() && listView.getFooterViewsCount() == 0) {
                        if (isNoMore()) {
                            listView.addFooterView(footerView);
                        }
                    } else {
                        footerAnimation.start();
                    }
                } else {
                    // 已全部加载完成和listview存在底部视图
                    if (!isNoMore() && listView.getFooterViewsCount() != 0) {
                        footerAnimation.stop();
                        listView.removeFooterView(footerView);
                    }
                }
            }

            if (listView != null) {
                // 调用ListView的onTouchEvent方法
                r = listView.onTouchEvent(event);
            }
        }
        return r;
    }

    @Override
    public void showNoAffairs() {
        // Reuses the loading panel without its spinner as the empty-state message; a tap on it
        // then retries through onClick.
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loadingText.setText(getResources().getString(R.string.str_tv_no_affairs_data_text));
    }

    @Override
    public void showInnerLoading() {
        // Only resets the spinner, text and animation; whether the panel itself is visible is left
        // unchanged.
        if (loadingLayout != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
            loadingAnimation.start();
        }
    }

    @Override
    public void hideInnerLoading() {
        if (listView != null) {
            if (loadingLayout != null) {
                listView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                loadingAnimation.stop();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            // Fires when scrolling stops with the last row visible; for example, with 21 rows the
            // last visible position is 20, which equals 21 - 1.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                if (isNoMore() && !isPendingLoad()) {
                    footerAnimation.start();
                    loadList();
                    LogUtil.log("zhc", "加载更多~~~~~");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.log("", "onScroll() visibleItemCount=" + visibleItemCount);
        // Passes the current number of visible rows to setSelectedIndex on every scroll callback.
        setSelectedIndex(visibleItemCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows go to openDetail one lower than their list position; a tap at position 3 opens
        // index 2.
        openDetail(position - 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An AnimationDrawable started before the window has focus may not animate, so the panel
        // animation is started here. If it is already running it is stopped first, so it restarts
        // from its first frame.
        if (hasFocus && loadingLayout.isShown()) {
            // 如果正在加载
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() runs on every back press, and the event still goes on to the superclass.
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

        // The shared AppConfig flag is cleared before reloading, so one setting of the flag causes
        // one reload.
        if (AppConfig.getInstance().online) { // 标志被置位时，重新加载数据集
            AppConfig.getInstance().online = false;

            refreshAdapter();
            notifyAdapterDataChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once listView is null, the null checks in refreshListView, showLoadError, onTouch and
        // hideInnerLoading skip their work for any later call.
        backButton = null;
        listView = null;
    }
}
