package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 仿UC首页：第一个子View是索引区（轮播图与常用服务），其后是新闻栏目。
 * 上滑收起索引区，只显示新闻；新闻列表在顶部时下拉（或调用restoreIndex）恢复索引区。
 * 索引区显示或收起时向handler发送MSG_INDEX_SHOWN / MSG_INDEX_HIDDEN。
 */
public class UCIndexView extends LinearLayout {

	public static final int MSG_INDEX_SHOWN = 0x21;
	public static final int MSG_INDEX_HIDDEN = 0x22;

	private Handler handler;
	private boolean pullRestoreEnable;
	private boolean indexShown = true;
	private float downY;
	private final int touchSlop;

	public UCIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPullRestoreEnable(boolean enable) {
		pullRestoreEnable = enable;
	}

	/**
	 * 设置接收索引区状态的handler，并告知当前状态
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
		notifyState();
	}

	/**
	 * 常用服务行数变化后重新测量索引区
	 */
	public void updateColumns(Context context, int columns) {
		getChildAt(0).requestLayout();
	}

	/**
	 * 恢复显示索引区
	 */
	public void restoreIndex() {
		if (!indexShown) {
			indexShown = true;
			getChildAt(0).setVisibility(View.VISIBLE);
			notifyState();
		}
	}

	/**
	 * 收起索引区
	 */
	public void hideIndex() {
		if (indexShown) {
			indexShown = false;
			getChildAt(0).setVisibility(View.GONE);
			notifyState();
		}
	}

	private void notifyState() {
		if (handler != null) {
			handler.sendEmptyMessage(indexShown ? MSG_INDEX_SHOWN : MSG_INDEX_HIDDEN);
		}
	}

	/** 索引区收起时视为可向上滚动，外层下拉刷新不拦截 */
	@Override
	public boolean canScrollVertically(int direction) {
		return direction < 0 ? !indexShown : super.canScrollVertically(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (dy < -touchSlop && indexShown) {
					hideIndex();
					return true;
				}
				if (dy > touchSlop && !indexShown && pullRestoreEnable && !canScrollUp(getChildAt(getChildCount() - 1))) {
					restoreIndex();
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/** 新闻区域内是否有可见的列表还能向上滚动 */
	private static boolean canScrollUp(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
