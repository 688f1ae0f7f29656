/*
 * Contract the controller's callbacks use to push banner items, an empty default banner and news
 * tabs into the home screen.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.newhomepage.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页view层
 */
public interface HomePageView {

  public void showBanners(ArrayList<RecommendItem> items);

  public void showDefaultBanner();

  public void showNewsTitles(List<HomeTab> list);
}
