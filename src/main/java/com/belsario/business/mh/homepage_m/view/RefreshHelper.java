package com.belsario.business.mh.homepage_m.view;

import android.view.LayoutInflater;
import android.view.View;

import com.belsario.R;
import com.belsario.business.mh.homepage_m.view.custom.refresh.FishJumpView;
import com.belsario.business.mh.homepage_m.view.custom.refresh.RefreshableView;

/**
 * 首页下拉刷新：头部显示跳动的小鱼，刷新时重新加载轮播图和新闻栏目
 */
class RefreshHelper implements RefreshableView.RefreshableHelper {
  final M_HomePageAty activity;

  RefreshHelper(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public View onInitRefreshHeaderView() {
    View header = LayoutInflater.from(activity).inflate(R.layout.mhp_refresh_head, null);
    activity.fishJumpView = (FishJumpView) header.findViewById(R.id.mhp_fish);
    return header;
  }

  @Override
  public void onRefreshStateChanged(View refreshView, int refreshState) {
    if (refreshState == RefreshableView.STATE_REFRESHING) {
      activity.fishJumpView.start();
      activity.controller.loadHomeData();
    } else if (refreshState == RefreshableView.STATE_REFRESH_NORMAL) {
      activity.fishJumpView.stop();
    }
  }
}
