/*
 * Runs on the controller's handler and passes the stored banner list to the controller's view
 * through showBanners, so the view must still be set when it runs.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.newhomepage.model.RecommendItem;

import java.util.ArrayList;

class PostBannerRunnable implements Runnable {
    final HomeDataCallback callback;
    private final ArrayList<RecommendItem> banners;

    PostBannerRunnable(HomeDataCallback callback, ArrayList<RecommendItem> list) {
      this.callback = callback;
      banners = list;
    }

    @Override
    public void run() {
      callback.controller.view.showBanners(banners);
    }
  }
