/*
 * Receives banner results for the controller. A loaded list is posted to the controller's handler
 * as a PostBannerRunnable, while an error is printed and the default banner is shown directly on
 * the calling thread.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.newhomepage.protocol.callback.RecommendCallback;
import com.belsario.business.mh.newhomepage.model.RecommendItem;

import java.util.ArrayList;

class HomeDataCallback implements RecommendCallback {
  final HomePageController controller;

  HomeDataCallback(HomePageController controller) {
    this.controller = controller;
  }

  @Override
  public void onLoaded(ArrayList<RecommendItem> list) {
    controller.handler.post(new PostBannerRunnable(HomeDataCallback.this, list));
  }

  @Override
  public void onLoadError(String s) {
    System.out.println(s);
    controller.view.showDefaultBanner();
  }
}
