package com.belsario.business.mh.homepage_m.view;

/**
 * 数据加载完后结束下拉刷新
 */
class RefreshRunnable implements Runnable {
  final M_HomePageAty activity;

  RefreshRunnable(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshView.onCompleteRefresh();
  }
}
