/*
 * A horizontally scrolling strip of text tabs built from a list of strings, with a loading view
 * that takes the strip's place until items arrive. setItems rebuilds one inflated view per string
 * and tags each with its index. It then reselects the stored index, which highlights that item's
 * background and scrolls it toward the centre. Tapping the loading view or calling reload shows
 * the loading animation and asks the callback to fetch items. Tapping an item selects it and
 * reports the index; both paths call the callback without a null check, so one must be set first.
 */
package com.belsario.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNaviBar extends LinearLayout {
	private Context context = null;
	private PageInnerLoadingView loadingView = null; // loading view for items
	private HorizontalScrollView scrollView = null;
	private LinearLayout itemContainer = null;

	private HorizontalNaviBarCallback callback = null;

	private List<String> items = new ArrayList<String>(); // navi items
	private List<View> itemViews = new ArrayList<View>(); // views for navi items
	/**
	 * Kept across clear and setItems, so after a reload the same position is selected again,
	 * clamped to the new item count.
	 */
	private int selectedIndex = 0; // current selected item

	public HorizontalNaviBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HorizontalNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public HorizontalNaviBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews(){
		// Inflates into this layout itself, so the views found below are children of the bar.
		View v = LayoutInflater.from(context).inflate(R.layout.af_horizontal_navibar, this);

		loadingView = (PageInnerLoadingView) v.findViewById(R.id.af_horizontal_navibar_items_loading);
		// Tapping the loading view, including when it shows the failure text, starts a reload.
		loadingView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});

		scrollView = (HorizontalScrollView) v.findViewById(R.id.af_hsv_navi);
		itemContainer = (LinearLayout) v.findViewById(R.id.af_hsv_navi_ll);
	}

	/**
	 * The loading view and the strip are never shown together: the loading view becomes visible
	 * and the scroll view is removed from layout.
	 */
	private void showLoading(String loadText, boolean isHorizontalLoading) {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}

		loadingView.showPage(loadText, false, isHorizontalLoading);
		if (scrollView.getVisibility() != View.GONE) {
			scrollView.setVisibility(View.GONE);
		}
	}

	private void hideLoading() {
		loadingView.stopLoadingAnimation(); // stop loading at the first
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}

		if (scrollView.getVisibility() != View.VISIBLE) {
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends to itemViews and itemContainer without clearing them, so callers clear first, as
	 * setItems does; index i in items matches index i in itemViews.
	 */
	private void addItemViews() {
		for (int i = 0; i < items.size(); i++) {
			String item = items.get(i);

			View v = LayoutInflater.from(context).inflate(R.layout.af_horizontal_navibar_item, null, false);
			// must set tag here for onclick event
			v.setTag(i + "");
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tag = (String) v.getTag();
					// The string tag is parsed back into the index; for example, the third item
					// carries "2".
					onItemClicked(v, Integer.parseInt(tag));
				}
			});

			// set title
			TextView tvTitle = (TextView) v.findViewById(R.id.af_tv_h_navibar_item);
			tvTitle.setText(item);

			itemViews.add(v);
			itemContainer.addView(v);
		}
	}

	private void onItemClicked(View v, int itemIndex) {
		selectItem(itemIndex);
		// Reports selectedIndex after clamping, not the raw index that was passed in.
		callback.onItemSelected(this, selectedIndex);
	}

	/**
	 * Hides every item's background image, then shows only the selected item's; the index must be
	 * in range for itemViews.
	 */
	private void setItemSelectedEffect(int selectedIndex) {
		// remove background image of all items
		for (int i = 0; i < itemViews.size(); i++) {
			View v = itemViews.get(i);
			ImageView ivBg = (ImageView) v.findViewById(R.id.af_iv_h_hnavibar_bg);
			ivBg.setVisibility(View.INVISIBLE);
		}

		// select selected item
		View v = itemViews.get(selectedIndex);
		ImageView ivBg = (ImageView) v.findViewById(R.id.af_iv_h_hnavibar_bg);
		ivBg.setVisibility(View.VISIBLE);
	}

	/**
	 * Out-of-range indexes are clamped: with 5 items, -3 selects 0 and 9 selects 4. With no items
	 * nothing changes.
	 */
	public void selectItem(int itemIndex) {
		if (items != null && items.size() > 0) {
			if (itemIndex < 0) {
				itemIndex = 0;
			}

			if (itemIndex >= items.size()) {
				itemIndex = items.size() - 1;
			}

			selectedIndex = itemIndex;
			setItemSelectedEffect(selectedIndex);
			scrollToItem(selectedIndex);
		}
	}

	/**
	 * Centres the item in the visible width. With a 300 px bar, an item at left 500 and width 100
	 * scrolls to 500 - (300 - 100) / 2 = 400. An item at least as wide as the bar is aligned to
	 * its left edge. Before layout both widths are 0, so the offset is the item's left.
	 */
	private void scrollToItem(int itemIndex) {
		if (scrollView != null) {
			View v = itemViews.get(itemIndex);
			int navibarWidth = scrollView.getWidth();
			int itemLeft = v.getLeft();
			int itemTop = v.getTop();
			int itemWidth = v.getWidth();

			int offsetX = 0;
			if (itemWidth >= navibarWidth) {
				offsetX = itemLeft;
			} else {
				offsetX = itemLeft - (navibarWidth - itemWidth) / 2;
			}

			scrollView.smoothScrollTo(offsetX, itemTop);
		}
	}

	public void setCallback(HorizontalNaviBarCallback callback) {
		this.callback = callback;
	}

	public int getCurrentItemIndex(){
		return selectedIndex;
	}

	public String getCurrentItem() {
		String res = null;
		if (items != null && items.size() > 0) {
			if (selectedIndex >= 0 && selectedIndex < items.size()) {
				res = items.get(selectedIndex);
			}
		}

		return res;
	}

	@Override
	public void setBackgroundColor(int color) {
		loadingView.setBackgroundColor(color);
		scrollView.setBackgroundColor(color);
	}

	/**
	 * Empties the items and their views but leaves selectedIndex unchanged.
	 */
	public void clear(){
		if (items != null && itemViews != null && itemContainer != null) {
			items.clear();
			itemViews.clear();
			itemContainer.removeAllViews();
		}
	}

	public interface HorizontalNaviBarCallback {
		// when navibar items are about to load
		public void onReload(HorizontalNaviBar hnb);

		public void onItemSelected(HorizontalNaviBar hnb, int position);
	}

	/**
	 * Shows the horizontal animation with no text, then lets the callback fetch items; setItems is
	 * what hides the loading view again.
	 */
	public void reload() {
		showLoading("", true);
		callback.onReload(this);
	}

	public void setItems(List<String> data) {
		// A null or empty list shows the failure text instead, and a tap on it reloads. Any
		// earlier items stay in the lists but are hidden with the strip.
		if (data != null && data.size() > 0) {
			clear();

			items.addAll(data);
			addItemViews();

			// Selection runs after the views are added, because it highlights and scrolls among
			// itemViews.
			selectItem(selectedIndex);
			hideLoading();
		} else {
			showLoading("加载失败，点击重试", false);
		}
	}
}
