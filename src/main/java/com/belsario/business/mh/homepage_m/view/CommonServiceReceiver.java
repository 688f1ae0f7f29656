package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读数变化广播：刷新常用服务的图标
 */
class CommonServiceReceiver extends BroadcastReceiver {
  final M_HomePageAty activity;

  CommonServiceReceiver(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (activity.serviceFragment.isAdded()) {
      activity.serviceFragment.refreshAdapter();
    }
  }
}
