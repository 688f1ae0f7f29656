/*
 * Pairs a HorizontalNaviBar with a ViewPager in one inflated layout. A tab tap in the bar moves
 * the pager to that page without animation. Page changes go to the listener built from
 * OperatorPopupTouchListener with this view, and bar reloads are passed on to this view's own
 * callback. setData fills the bar with titles but installs an adapter only when the title count
 * equals the adapter's page count, then opens the start page.
 */
package com.belsario.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belsario.core.R;

import java.util.List;

public class NaviBarViewPager extends LinearLayout{
	private Context context = null;
	HorizontalNaviBar naviBar = null;
	private ViewPager viewPager = null;
	private PagerAdapter adapter = null;

	NaviBarViewPagerCallback callback = null;
	private ViewPager.OnPageChangeListener pageChangeListener = new OperatorPopupTouchListener(this);
	/**
	 * Passes the bar's reload request to the owner's callback, which has to be set before any
	 * reload happens.
	 */
	private HorizontalNaviBar.HorizontalNaviBarCallback naviBarCallback = new HorizontalNaviBar.HorizontalNaviBarCallback() {
		@Override
		public void onReload(HorizontalNaviBar hnb) {
			callback.onReload(NaviBarViewPager.this);
		}

		@Override
		public void onItemSelected(HorizontalNaviBar hnb, int position) {
			// The bar has already highlighted the tab, so only the pager moves here.
			setCurrentPage(position, false);
		}
	};

	public NaviBarViewPager(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public NaviBarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public NaviBarViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews(){
		View v = LayoutInflater.from(context).inflate(R.layout.af_navibar_viewpager, this);

		naviBar = (HorizontalNaviBar) v.findViewById(R.id.af_horizontal_navibar);
		naviBar.setCallback(naviBarCallback);

		viewPager = (ViewPager) v.findViewById(R.id.af_vp_items);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	// change current page and update navibar
	final void setCurrentPage(int position, boolean smoothScroll) {
		viewPager.setCurrentItem(position, smoothScroll);
	}

	public PagerAdapter getViewPagerAdapter() {
		return adapter;
	}

	public HorizontalNaviBar getInnerNaviBar() {
		return naviBar;
	}

	/**
	 * Bounds come from the current adapter, so this is called only after adapter has been
	 * assigned.
	 */
	private boolean isValidPosition(int position) {
		boolean res = false;
		if (position >= 0 && position < adapter.getCount()) {
			res = true;
		}

		return res;
	}

	/**
	 * Clears the bar's tabs and removes the pager's child views; the adapter stays installed on
	 * the pager.
	 */
	public void clear(){
		if (naviBar != null && viewPager != null) {
			naviBar.clear();

			// Removes all views in this
			// ViewPager. Note: When changing the data
			// backing this view pager, you should call
			// PagerAdapter.notifyDataSetChanged()
			// before calling this method. The
			// adapter will be able to derive the
			// ViewPager's current internal state from
			// your new adapter state and will restore it
			// accordingly.
			viewPager.removeAllViews(); // destroy loaded fragments
		}
	}

	public interface NaviBarViewPagerCallback {
		// when navibar items are about to load
		public void onReload(NaviBarViewPager nvp);

		// after navibar items are loaded
		public void onItemSelected(NaviBarViewPager nvp, int position);
	}

	public void setCallback(NaviBarViewPagerCallback callback) {
		this.callback = callback;
	}

	public void reload() {
		naviBar.reload();
	}

	/**
	 * Clears first, then passes data to the bar even when the checks below fail, so a null or
	 * empty list shows the bar's failure text.
	 */
	public void setData(List<String> data, PagerAdapter adapter, int initIndex) {
		clear();

		naviBar.setItems(data);
		// Rejected when either side is missing or empty, or when the counts differ. For example, 4
		// titles with a 5-page adapter leave the adapter field and the pager's adapter as they
		// were.
		if (data == null || adapter == null || data.size() <= 0
				|| adapter.getCount() <= 0 || data.size() != adapter.getCount()) {
			Log.e("== NaviBarViewPager.java ==", "afterNaviItemsLoaded(). invalid call.");
			return;
		}

		this.adapter = adapter;

		// An out-of-range start index falls back to the first page.
		if (!isValidPosition(initIndex)) {
			initIndex = 0;
		}

		viewPager.setAdapter(this.adapter);

		setCurrentPage(initIndex, false);
		// ViewPager does not report a page that is already current, such as page 0 right after
		// setAdapter, so the listener is called directly for the start page.
		pageChangeListener.onPageSelected(initIndex);
	}
}
