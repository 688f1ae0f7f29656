/*
 * Hosts the home page: a banner, a pull-to-refresh area, the service grid fragment, a scrolling
 * row of news tabs tied to a view pager, and a calendar shortcut. HomePageController loads banner
 * and tab data and calls back through showBanners, showDefaultBanner and showNewsTitles. The
 * service fragment reports its row count through setColumnCount and opens screens through
 * handleIntent. A back press either restores the index view or goes to the controller's
 * double-press exit. Two broadcast receivers are registered in onCreate and unregistered in
 * onDestroy, so the pair must stay matched.
 */
package com.belsario.business.mh.homepage_m.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage_m.fragment.NewsFragment;
import com.belsario.business.mh.homepage_m.view.custom.M_ViewPager;
import com.belsario.business.mh.homepage_m.view.custom.UCIndexView;
import com.belsario.business.mh.homepage_m.view.custom.refresh.FishJumpView;
import com.belsario.business.mh.homepage_m.view.custom.refresh.RefreshableView;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.model.RecommendItem;
import com.belsario.business.mh.newhomepage.view.IntentHandler;
import com.belsario.business.mh.newhomepage.view.custom.CustomImageView;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.banner.Banner;
import com.belsario.core.view.banner.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class M_HomePageAty extends FragmentActivity implements View.OnClickListener, HomePageView,
    CommonServiceFragment.ColumnCountListener, IntentHandler {

  M_ViewPager viewPager;
  UCIndexView indexView;
  HorizontalScrollView titleScroll;
  LinearLayout titleContainer;
  private TextView titleView;
  Banner banner;
  private CustomImageView calendarIcon;
  CommonServiceFragment serviceFragment;
  RefreshableView refreshView;
  FishJumpView fishJumpView;

  int screenWidth;

  TextView selectedTab = null;
  int selectedColor;
  int normalColor;
  private LayoutInflater inflater;
  TitlePagerAdapter pagerAdapter;

  /**
   * Starts at 2, so the index view is updated when the fragment first reports one row but not when
   * it first reports two.
   */
  private int currentPage = 2;
  @SuppressLint("HandlerLeak")
  private Handler handler = new HomeHandler(M_HomePageAty.this);
  private BroadcastReceiver homeReceiver, commonServiceReceiver;
  private Runnable refreshTask = new RefreshRunnable(M_HomePageAty.this);

  HomePageController controller;
  boolean indexShown;
  boolean hasPendingCheck;
  /**
   * Set when the banner's auto-play should restart on the next resume; onResume clears it after
   * restarting.
   */
  boolean resumeBannerPending = false;
  /**
   * Link URLs kept at the same positions as the banner images.
   */
  ArrayList<String> bannerUrls;
  int titleCount ;

  @Override
  protected void onCreate(Bundle arg0) {
    // When login is required and the user is not logged in, the login screen starts with request
    // code 1; the home page is still built underneath it.
    if (!AppUtil.isLoginOptional(M_HomePageAty.this) && !UserInfo.getInstance(M_HomePageAty.this).isLoggedIn()) {
      Intent intent = new Intent(M_HomePageAty.this, N_MHLoginAty.class);
      intent.putExtra("type", "TAG_HOMEPAGE");
      startActivityForResult(intent, 1);
      this.overridePendingTransition(ResourceIds.AnimRes.push_left_in, ResourceIds.AnimRes.push_left_out);
    }
    // The theme is set before the layout is inflated so that the views take it.
    setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
    setContentView(ResourceIds.Layout.atym_homepage);
    super.onCreate(arg0);
    initViews();

    controller = new HomePageController(M_HomePageAty.this);
    controller.setView(this);
    controller.loadHomeData();

    homeReceiver = new HomeReceiver(M_HomePageAty.this);
    // Each receiver listens for its own action string; the second one matches broadcasts meant for
    // the common-service area.
    IntentFilter intentFilter = new IntentFilter("com.belsario.business.mh.homepage_m.view.M_HomePageAty");
    registerReceiver(homeReceiver, intentFilter);
    commonServiceReceiver = new CommonServiceReceiver(M_HomePageAty.this);
    IntentFilter intentServiceFilter = new IntentFilter("com.belsario.business.mh.homepage_m.view.M_CommonServiceFmg");
    registerReceiver(commonServiceReceiver, intentServiceFilter);
  }

  /**
   * 界面控件初始化
   */
  private void initViews() {
    refreshView = (RefreshableView) findViewById(ResourceIds.Id.refresh_view);
    refreshView.setRefreshableHelper(new RefreshHelper(M_HomePageAty.this));
    screenWidth = getResources().getDisplayMetrics().widthPixels;

    selectedColor = Color.parseColor("#FF6347");
    normalColor = Color.parseColor("#666667");

    inflater = LayoutInflater.from(M_HomePageAty.this);
    int height = getResources().getDisplayMetrics().heightPixels;

    titleContainer = (LinearLayout) findViewById(ResourceIds.Id.news_title_contain);
    // Assumes the tab container's direct parent is the HorizontalScrollView; the cast fails
    // otherwise.
    titleScroll = (HorizontalScrollView) titleContainer.getParent();
    viewPager = (M_ViewPager) findViewById(ResourceIds.Id.mhp_viewpager);
    indexView = (UCIndexView) findViewById(ResourceIds.Id.ucindexview);
    indexView.setPullRestoreEnable(true);
    indexView.setHandler(handler);
    banner = (Banner) findViewById(ResourceIds.Id.mhp_cycleviewpage);
    ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
    // The banner is a quarter of the screen height plus 50 px; for example, a 1920 px screen gives
    // 530 px.
    layoutParams.height = height / 4 + 50;
    banner.setLayoutParams(layoutParams);

    titleView = (TextView) findViewById(ResourceIds.Id.mhp_title);
    String title = AppUtil.getAppTitle(M_HomePageAty.this);
    // An empty configured title falls back to the default text.
    title = TextUtils.isEmpty(title) ? "移动校园" : title;
    titleView.setText(title);
    calendarIcon = (CustomImageView) findViewById(ResourceIds.Id.mhp_iv_cal);
    calendarIcon.setOnClickListener(this);
    // A null listener still leaves the top bar clickable with no action, so taps on it are
    // consumed there.
    findViewById(ResourceIds.Id.mhp_topbar).setOnClickListener(null);
    serviceFragment = new CommonServiceFragment();
    // commitAllowingStateLoss lets the add go through even when the activity state has already
    // been saved.
    getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.mhp_frame, serviceFragment).commitAllowingStateLoss();

    viewPager.setOnPageChangeListener(new TabPageChangeListener(M_HomePageAty.this));
  }

  @Override
  public void setColumnCount(int columnPage) {
    // 行数变化时通知索引视图
    if (columnPage != currentPage) {
      indexView.updateColumns(M_HomePageAty.this, columnPage);
    }
    currentPage = columnPage;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (resumeBannerPending) {
      banner.startAutoPlay();
      resumeBannerPending = false;
    }
  }

  /**
   * 展示轮播banner数据
   */
  @Override
  public void showBanners(ArrayList<RecommendItem> items) {
    if (refreshView.isShown()) {
      // While the refresh view is visible, refreshTask is posted 1.5 s after the data arrives.
      handler.postDelayed(refreshTask, 1500);
    }
    bannerUrls = new ArrayList<String>();
    ArrayList<String> images = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    for (int i = 0; i < items.size(); i++) {
      // Skips items whose image URL is empty or the literal text "null". The three lists grow
      // together, so a banner position indexes the matching title and link.
      if (!items.get(i).getImageUrl().equals("null") && !TextUtils.isEmpty(items.get(i).getImageUrl())) {
        images.add(items.get(i).getImageUrl());
        titles.add(items.get(i).getTitle());
        bannerUrls.add(items.get(i).getLinkUrl());
      }
    }
    // If no item survives, one blank entry keeps the banner at a single page.
    if (images.size() == 0) {
      images.add(" ");
      titles.add(" ");
      bannerUrls.add(" ");
    }
    banner.setImages(images);
    banner.setBannerTitles(titles);
    // 设置图片加载器
    banner.setImageLoader(new GlideImageLoader());
    // 设置指示器的位置，小点点，左中右。
    banner.setIndicatorGravity(7);
    // 设置banner样式
    banner.setBannerStyle(5);
    // 点击跳转
    banner.setOnBannerClickListener(new BannerClickListener(M_HomePageAty.this));
    banner.start();
  }

  /**
   * 展示默认的空的banner图片
   */
  @Override
  public void showDefaultBanner() {
    // The same delayed refresh step as in showBanners, so the refresh view is handled whether or
    // not banner data loaded.
    if (refreshView.isShown()) {
      handler.postDelayed(refreshTask, 1500);
    }
    ArrayList<String> images = new ArrayList<String>();
    images.add(" ");
    banner.setImages(images);
    // 设置图片加载器
    banner.setImageLoader(new GlideImageLoader());
    // 设置指示器的位置，小点点，左中右。
    banner.setIndicatorGravity(7);
    // 设置banner样式
    banner.setBannerStyle(5);
    banner.start();
  }

  /**
   * 展示tab标签
   */
  @Override
  public void showNewsTitles(List<HomeTab> list) {
    // Rebuilding the tabs removes the old ones and resets the count first.
    titleContainer.removeAllViews();
    titleCount = 0 ;
    ArrayList<NewsFragment> fragments = new ArrayList<NewsFragment>();
    for (int i = 0; i < list.size(); ++i) {
      TextView titleItem = (TextView) inflater.inflate(ResourceIds.Layout.news_title, null);
      titleItem.setText(list.get(i).getName());
      // The tag is the tab's index, which onClick passes to the pager; fragments are added in the
      // same order, so tab i shows fragment i.
      titleItem.setTag(i);
      titleItem.setOnClickListener(this);
      titleContainer.addView(titleItem);
      fragments.add(NewsFragment.newInstance(list.get(i).getTitle()));
      observeTitleLayout(titleItem);
      if (i == list.size() - 1) {
        observeTitleLayout(titleItem);
      }
    }
    pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * 监听tab标签的布局变化
   */
  private void observeTitleLayout(TextView titleItem) {
    ViewTreeObserver vto = titleItem.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new TitleLayoutListener(M_HomePageAty.this, titleItem));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops auto-play, releases the controller, and unregisters both receivers registered in
    // onCreate.
    banner.stopAutoPlay();
    controller.release();
    unregisterReceiver(homeReceiver);
    unregisterReceiver(commonServiceReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        handleBack();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 处理退出事件
   */
  final void handleBack() {
    // The controller's double-press exit applies only while the index is shown; otherwise back
    // restores the index view.
    if (indexShown) {
      controller.onBackPressedOnce();
    } else {
      indexView.restoreIndex();
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    startActivity(intent);
    this.overridePendingTransition(ResourceIds.AnimRes.push_left_in, ResourceIds.AnimRes.push_left_out);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResourceIds.Id.mhp_iv_cal) {
      Intent intent = new Intent(M_HomePageAty.this, CalenderOoActivity.class);
      handleIntent(intent);
    } else {
      // Any view other than the calendar icon is a news tab, whose tag holds its pager index.
      int index = (Integer) v.getTag();
      viewPager.setCurrentItem(index);
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 1 is the login screen; a result code of 1 from it closes the home page.
    if (requestCode == 1) {
      if (resultCode == 1) {
        this.finish();
      }
    }
  }
}
