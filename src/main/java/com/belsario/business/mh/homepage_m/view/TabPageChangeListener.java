package com.belsario.business.mh.homepage_m.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * 新闻分页切换时选中对应的栏目标题
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final M_HomePageAty activity;

  TabPageChangeListener(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    select(activity, (TextView) activity.titleContainer.getChildAt(position));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * 选中标题：改变颜色并滚动到屏幕中间
   */
  static void select(M_HomePageAty activity, TextView tab) {
    if (tab == null) {
      return;
    }
    if (activity.selectedTab != null) {
      activity.selectedTab.setTextColor(activity.normalColor);
    }
    tab.setTextColor(activity.selectedColor);
    activity.selectedTab = tab;
    activity.titleScroll.smoothScrollTo(tab.getLeft() - (activity.screenWidth - tab.getWidth()) / 2, 0);
  }
}
