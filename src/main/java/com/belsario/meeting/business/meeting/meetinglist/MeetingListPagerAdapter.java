/*
 * Supplies the pages of the meeting list ViewPager from a list of MeetingListTabView objects. Each
 * tab object is the page key: instantiateItem adds its root view to the pager and returns the tab
 * itself, isViewFromObject matches a view to a tab by that root view, and destroyItem removes it
 * again. saveState returns null, so the adapter keeps no page state of its own.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * <p>
 * Title:总的ViewPager适配器
 * </p>
 */
public class MeetingListPagerAdapter extends PagerAdapter {
	/**
	 * 滑动项目集合
	 */
	List<MeetingListTabView> subviews;

	/**
	 * 构造
	 * @param subviews
	 */
	public MeetingListPagerAdapter(List<MeetingListTabView> subviews) {
		// The list is held as given, so the page count follows whatever the caller's list holds.
		this.subviews = subviews;
	}

	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(((MeetingListTabView) object).getRootView());

	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return this.subviews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(subviews.get(position).getRootView(), 0);
		return subviews.get(position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == ((MeetingListTabView) object).getRootView();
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
