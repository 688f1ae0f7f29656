package com.belsario.business.mh.homepage_m.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.homepage_m.view.custom.UCIndexView;

/**
 * 接收索引区显示/收起的消息：记录状态，收起时暂停轮播
 */
class HomeHandler extends Handler {
  final M_HomePageAty activity;

  HomeHandler(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case UCIndexView.MSG_INDEX_SHOWN:
        activity.indexShown = true;
        activity.banner.startAutoPlay();
        break;
      case UCIndexView.MSG_INDEX_HIDDEN:
        activity.indexShown = false;
        activity.banner.stopAutoPlay();
        break;
      default:
        super.handleMessage(msg);
        break;
    }
  }
}
