/*
 * Shows one news article. onCreate calls initViews, which builds the views and ends with
 * loadFromIntent from HomeNewsFun. The base class then drives the screen through showLoading,
 * showNewsInfo or showNews, showContent and showError. showLoading hides the WebView and shows the
 * loading panel. showContent does the reverse and stops the panel's frame animation. showError
 * keeps the panel but hides its icon, which is what lets a tap on the panel call refresh. The
 * frame animation itself is started only in onWindowFocusChanged. MobclickAgent page timing is
 * opened in onResume and closed in onPause under one tag.
 */
package com.belsario.business.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.controller.HomeNewsFun;
import com.belsario.core.view.CommonTopBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页新闻内容页面,真正实现新闻内容公文子元素内容
 */
@Deprecated
public class HomeNewsPage extends HomeNewsFun implements OnClickListener {
    /**
     * Page name given to MobclickAgent.onPageStart in onResume and onPageEnd in onPause; both
     * calls must use the same value for the page to be timed.
     */
    private final String tag = "HomeNewsPage";

    private ImageView lineImage = null;

    private ImageView headerIcon = null;

    private TextView titleView = null;

    private TextView sourceView = null;

    private TextView timeView = null;

    private GestureDetector gestureDetector = null;

    private WebView contentWebView = null;

    private LinearLayout loadingLayout = null;

    private ImageView loadingIcon = null;

    /**
     * Taken from the loading icon's background in initViews; the cast requires that background to
     * be an AnimationDrawable, or initViews throws ClassCastException.
     */
    private AnimationDrawable loadingAnimation = null;

    private TextView loadingText = null;

    /**
     * 生命周期方法<br>
     * 方法描述：创建时自动执行initViews()和loadFromIntent()
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must follow super.onCreate; initViews sets the content view and then starts loading, so
        // every view field is assigned before any load callback arrives.
        initViews();
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写父类方法，主要是执行友盟所需的方法
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写父类方法，主要是执行友盟所需的方法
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
     * 初始化页面View<br>
     * 方法描述：初始化页面View
     */
    protected void initViews() {
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(ResourceIds.Layout.page_home_news);

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());

        contentWebView = (WebView) findViewById(ResourceIds.Id.wv_home_news_content);

        lineImage = (ImageView) findViewById(ResourceIds.Id.iv_home_news_line);

        titleView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsTitle);
        sourceView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsFrom);
        timeView = (TextView) findViewById(ResourceIds.Id.tv_home_news_newsTime);

        loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_home_news_page_inner_loading);
        // Taps on the panel reach onClick, which only refreshes once the icon has been hidden by
        // showError.
        loadingLayout.setOnClickListener(this);
        loadingIcon = (ImageView) loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        // measure(0, 0) passes an UNSPECIFIED spec, so the icon reports its natural height before
        // layout; the text below is given that same height so icon and text line up.
        loadingIcon.measure(0, 0);
        int panelHeight = loadingIcon.getMeasuredHeight();
        loadingText = (TextView) findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(panelHeight);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

        CommonTopBackBar commonTopBackBar = (CommonTopBackBar) findViewById(ResourceIds.Id.ctb_home_news_list_top_bar);
        commonTopBackBar.setBackClickListener(this);

        // Called last because the load callbacks write to the views found above; calling it
        // earlier would hit null fields.
        loadFromIntent();
    }

    /**
     * 重写父类方法<br>
     * 方法描述：重写父类方法，去掉滑动解释
     * 
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every event to the default dispatch unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示新闻标题、来源、时间<br>
     * 方法描述：显示新闻标题、来源、时间
     */
    @Override
    public void showNewsInfo(String title, String newsTime, String newsFrom) {
        titleView.setText(title);

        // A null or empty time is replaced by the "unknown" string before the prefix is added, so
        // the label never shows just the prefix.
        if (newsTime == null || "".equals(newsTime)) {
            newsTime = getString(ResourceIds.StringIds.str_tv_notice_unknown);
        }
        // The time value gets the data-source prefix and goes to sourceView, while the source
        // value below gets the time prefix and goes to timeView.
        newsTime = getString(ResourceIds.StringIds.str_news_datasource) + newsTime;
        sourceView.setText(newsTime);

        if (newsFrom == null || "".equals(newsFrom)) {
            newsFrom = getString(ResourceIds.StringIds.str_tv_notice_unknown);
        }
        newsFrom = getString(ResourceIds.StringIds.str_news_time) + newsFrom;
        timeView.setText(newsFrom);
    }

    /**
     * 填充显示内容<br>
     * 方法描述：填充显示内容
     * 
     * @throws Exception
     */
    @Override
    public void showNews() throws Exception {
        // The separator line is shown only if the layout provides it.
        if (lineImage != null) {
            lineImage.setVisibility(View.VISIBLE);
        }
        titleView.setText(getNewsTitle());

        if (!"".equals(getNewsFrom())) {
            List<Object> datas = new ArrayList<Object>();
            datas.add(headerIcon);
            datas.add(getNewsFrom());
        }

        // 数据来源
        String source =
                getResources().getString(ResourceIds.StringIds.str_news_datasource) + getShortTitle();
        sourceView.setText(source);
        // 新闻时间
        String time =
                getResources().getString(ResourceIds.StringIds.str_news_time) + getNewsTime();
        timeView.setText(time);

        // Writes the same two labels again with the same prefixes and getters, so the result on
        // screen matches the lines above.
        sourceView.setText(getResources().getString(
                ResourceIds.StringIds.str_news_datasource) + getShortTitle());
        timeView.setText(getResources().getString(ResourceIds.StringIds.str_news_time)
                + getNewsTime());

        // 设置编码
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // 设置缓存
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even when expired,
        // and goes to the network only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Loads the HTML string from getNewsContent with an empty base URL and history URL,
        // declaring UTF-8 to match the default encoding set above.
        contentWebView.loadDataWithBaseURL("", getNewsContent(), "text/html", "UTF-8", "");
    }

    /**
     * 显示加载中<br>
     * 方法描述：显示加载中
     */
    @Override
    public void showLoading() {
        // The null check makes the call do nothing after onDestroy. The animation is not started
        // here; onWindowFocusChanged starts it.
        if (loadingLayout != null) {
            contentWebView.setVisibility(View.INVISIBLE);

            loadingLayout.setVisibility(View.VISIBLE);

            loadingIcon.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
        }
    }

    /**
     * 显示主页面内容<br>
     * 方法描述：显示主页面内容
     */
    @Override
    public void showContent() {
        // Both views are checked so that a callback arriving after onDestroy does nothing.
        if (contentWebView != null && loadingLayout != null) {
            contentWebView.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);

            loadingAnimation.stop();
        }
    }

    /**
     * 显示错误信息<br>
     * 方法描述：显示错误信息
     */
    @Override
    public void showError() {
        // isShown is true only if the panel and all its ancestors are visible and attached. Hiding
        // the icon is what onClick checks before it allows a retry.
        if (loadingLayout.isShown()) {
            loadingIcon.setVisibility(View.GONE);

            loadingText.setText(getResources().getString(
                    ResourceIds.StringIds.str_tv_get_data_err_text));
        }
    }

    /**
     * 重写父类方法<br>
     * 方法描述：这里主要重写了back事件
     * 
     * @see android.app.Activity#onKeyDown(int,
     *      android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Closes any dialog, then runs the base backView; the event still goes to
            // super.onKeyDown, whose result is returned.
            stopDialog();

            backView();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写父类方法<br>
     * 方法描述：这里重写了重试按钮
     * 
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.Id.ll_home_news_page_inner_loading) {
            // The icon is visible while loading, so taps during a load are ignored; after
            // showError it is hidden and a tap reloads.
            if (!loadingIcon.isShown()) {
                refresh();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs only when focus is gained while the panel is on screen. A running animation is
        // stopped and started again so that it restarts from its first frame.
        if (hasFocus) {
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
     * 生命周期方法<br>
     * 方法描述：销毁对象释放内存
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the fields makes the null-guarded methods showLoading and showContent do nothing
        // if they are called after destruction.
        gestureDetector = null;
        lineImage = null;
        headerIcon = null;
        titleView = null;
        sourceView = null;
        timeView = null;
        contentWebView = null;
        loadingLayout = null;
        loadingIcon = null;
        loadingAnimation = null;
        loadingText = null;
    }
}
