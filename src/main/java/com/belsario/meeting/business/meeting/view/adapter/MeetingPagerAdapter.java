package com.belsario.meeting.business.meeting.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/*******************************************************************************
 * 类名称 : MeetingPagerAdapter.java
 * 类描述 : 翻页适配器
 ******************************************************************************/
public class MeetingPagerAdapter extends PagerAdapter {

	List<LinearLayout> views;
	
	/*******************************************************************************
	 * 构造方法
	 * @param views
	 ******************************************************************************/
	public MeetingPagerAdapter(List<LinearLayout> views) {
		super();
		this.views = views;
	}
	
	@Override
	public void destroyItem(View viewPager, int position, Object obj) {
		((ViewPager)viewPager).removeView((LinearLayout)obj);
		
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View viewPager, int position) {
		((ViewPager)viewPager).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View viewPager, Object obj) {
		return viewPager == ((LinearLayout)obj);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

}
