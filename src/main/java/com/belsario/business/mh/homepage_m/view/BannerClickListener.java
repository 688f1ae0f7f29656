package com.belsario.business.mh.homepage_m.view;

import android.content.Intent;
import android.text.TextUtils;

import com.belsario.core.view.banner.Banner;
import com.belsario.webmodule.view.WebModuleActivity;

/**
 * 点击轮播图：打开推荐的链接
 */
class BannerClickListener implements Banner.OnBannerClickListener {
  final M_HomePageAty activity;

  BannerClickListener(M_HomePageAty activity) {
    this.activity = activity;
  }

  @Override
  public void OnBannerClick(int position) {
    // position从1开始
    String url = activity.bannerUrls.get(position - 1);
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
      return;
    }
    Intent intent = new Intent(activity, WebModuleActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("homepagetype", "TELETEXT_SHOW");
    activity.handleIntent(intent);
  }
}
