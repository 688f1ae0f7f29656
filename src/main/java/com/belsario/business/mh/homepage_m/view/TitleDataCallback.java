/*
 * Forwards loaded news tabs straight to the controller's view without posting through its handler,
 * so they arrive on the calling thread. Load errors are ignored.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.model.HomeTab;

import java.util.List;

class TitleDataCallback implements NewsTabCallback {
  TitleDataCallback(HomePageController controller) {
    this.controller = controller;
  }

  final HomePageController controller;

  @Override
  public void onNewsTabsLoaded(List<HomeTab> list) throws Exception {
    controller.view.showNewsTitles(list);
  }

  @Override
  public void onNewsTabsError(String s) {
  }
}
