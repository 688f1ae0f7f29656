package com.belsario.business.mh.homepage_m.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsario.business.mh.homepage_m.fragment.NewsFragment;

import java.util.ArrayList;

/**
 * 新闻栏目的分页适配器，每个栏目一个NewsFragment
 */
class TitlePagerAdapter extends FragmentPagerAdapter {
  private final ArrayList<NewsFragment> fragments;

  TitlePagerAdapter(FragmentManager fm, ArrayList<NewsFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
