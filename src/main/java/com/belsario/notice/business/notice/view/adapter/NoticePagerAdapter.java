/*
 * Shows a fixed list of prebuilt page layouts in a ViewPager, and each page object is also the key
 * the pager tracks. instantiateItem adds the page view and returns it, isViewFromObject matches a
 * view to its key by identity, and destroyItem removes the page again.
 */
package com.belsario.notice.business.notice.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 通知公告Adapter
 */
public class NoticePagerAdapter extends PagerAdapter{
	
	private List<LinearLayout> pages = null ;
	
	public NoticePagerAdapter(List<LinearLayout> pages){
		this.pages = pages ;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((LinearLayout)object) ;
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pages.size() ;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pages.get(position), 0);
		return pages.get(position) ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((LinearLayout)object) ; 
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {	
		
	}

}
