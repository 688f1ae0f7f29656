package com.belsario.business.mh.homepage_m.view;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 栏目标题布局完成后计数，全部完成时选中当前页的标题
 */
class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final M_HomePageAty activity;
  private final TextView titleItem;

  TitleLayoutListener(M_HomePageAty activity, TextView titleItem) {
    this.activity = activity;
    this.titleItem = titleItem;
  }

  @Override
  public void onGlobalLayout() {
    titleItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    activity.titleCount++;
    if (activity.titleCount == activity.titleContainer.getChildCount()) {
      TabPageChangeListener.select(activity, (TextView) activity.titleContainer.getChildAt(activity.viewPager.getCurrentItem()));
    }
  }
}
