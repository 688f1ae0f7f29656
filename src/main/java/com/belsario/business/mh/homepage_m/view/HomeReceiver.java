package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页刷新广播：重新加载轮播图和新闻栏目
 */
class HomeReceiver extends BroadcastReceiver {
  final M_HomePageAty activity;

  HomeReceiver(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.controller.loadHomeData();
  }
}
