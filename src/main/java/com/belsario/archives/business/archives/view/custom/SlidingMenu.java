/*
 * Turns a horizontal scroll view with a single LinearLayout child into a slide-out drawer, where
 * the layout's first child is the menu and its second the content. onMeasure sizes the menu to the
 * screen width less rightPadding and the content to the full screen width. onLayout scrolls past
 * the menu so only content shows, and each finger release snaps the scroll fully open or fully
 * closed. menuOpen records the last snap and drives open, close and toggle.
 */
package com.belsario.archives.business.archives.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belsario.archives.business.archives.R;

@SuppressLint("NewApi")
public class SlidingMenu extends HorizontalScrollView {
	/**
	 * 右边留出来的宽度, 定义成dimens属性
	 */
	private int rightPadding;
	/**
	 * 屏幕的宽度, app的宽度
	 */
	private int screenWidth;
	/**
	 * menu的视图
	 */
	private ViewGroup menuView;
	/**
	 * main content的视图
	 */
	private ViewGroup contentView;

	/**
	 * Menu width, and also the scroll offset at which the menu is fully hidden.
	 */
	private int contentWidth;

	/**
	 * Set after the first changed layout, so onMeasure stops resetting child widths.
	 */
	private boolean laidOut;

	private boolean menuOpen;

	/**
	 * Release threshold between snapping open and snapping closed.
	 */
	private int halfWidth;

	/**
	 * When false, onTouchEvent consumes every touch without passing it to the scroll view, so the
	 * menu cannot be dragged.
	 */
	public boolean enabled = true;
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 获得屏幕宽度
		WindowManager systemService = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		systemService.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// getIndexCount lists only attributes that have values, so without rightPadding in XML the
		// loop never matches and rightPadding stays 0; the 50dp fallback applies only when the
		// attribute is present.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SlidingMenu, defStyle, 0);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.SlidingMenu_rightPadding) {
				rightPadding = a.getDimensionPixelSize(attr, (int) (TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f,
								getResources().getDisplayMetrics())));
			}
		}
		a.recycle();
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context) {
		this(context, null, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Widths must be set before super measures the children. The casts expect a LinearLayout
		// whose first two children are ViewGroups. E.g. screen 1080 and rightPadding 150 give a
		// 930 menu, a 465 threshold and 2010 of scrollable width.
		if (!laidOut) {
			LinearLayout linearLayout = (LinearLayout) getChildAt(0);
			menuView = (ViewGroup) linearLayout.getChildAt(0);
			contentView = (ViewGroup) linearLayout.getChildAt(1);

			contentWidth = screenWidth - rightPadding;
			this.halfWidth = contentWidth / 2;
			menuView.getLayoutParams().width = contentWidth;
			contentView.getLayoutParams().width = screenWidth;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置偏移量，把menu隐藏
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs on each changed layout, so a relayout with new bounds hides the menu again.
		if (changed) {
			scrollTo(contentWidth, 0);
			laidOut = true;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// scale runs from 0 with the menu open to 1 with it hidden. Since contentWidth * scale
		// equals l, the menu moves right exactly as far as the view scrolls, staying fixed on
		// screen while the content slides over it.
		float scale = l * 1.0f / contentWidth;
		
		// 根据滚动距离处理menu视图
		com.nineoldandroids.view.ViewHelper.setTranslationX(menuView, contentWidth * scale);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = true;
		if(enabled) {
			switch (ev.getAction()) {
			// On release, snap by how much of the menu is hidden; e.g. with halfWidth 465, scrollX
			// 500 closes and 400 opens. Other actions go to HorizontalScrollView for dragging.
			case MotionEvent.ACTION_UP:
				int scrollX = getScrollX();
				// 如果隐藏起来的部分比显示出来的宽度大, 则隐藏menu, 显示content
				if (scrollX > halfWidth) {
					this.smoothScrollTo(contentWidth, 0);
					menuOpen = false;
				} else {
					this.smoothScrollTo(0, 0);
					menuOpen = true;
				}
				break;
			default:
				ret = super.onTouchEvent(ev);
				break;
			}
			
		} else {
			return ret;
		}
		return ret;
	}
	
	public void setSlideEnabled(boolean enable) {
		enabled = enable;
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	/**
	 * open and close act only when menuOpen differs from the target, and they set the flag at once
	 * while the smooth scroll is still running.
	 */
	public void open() {
		if (!menuOpen) {
			smoothScrollTo(0, 0);
			menuOpen = true;
		}
	}

	public void close() {
		if (menuOpen) {
			smoothScrollTo(contentWidth, 0);
			menuOpen = false;
		}
	}

	public void toggle() {
		if (menuOpen) {
			close();
		} else {
			open();
		}
	}

	public void closeIfOpen() {
		if (menuOpen) {
			close();
		}
	}
}
