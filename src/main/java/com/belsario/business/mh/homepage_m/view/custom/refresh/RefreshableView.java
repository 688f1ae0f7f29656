package com.belsario.business.mh.homepage_m.view.custom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：头部由RefreshableHelper提供，内容（第一个子View）在顶部时下拉显示头部，
 * 拉够头部高度松手即进入刷新状态，刷新完成后调用onCompleteRefresh收起头部。
 */
public class RefreshableView extends LinearLayout {

	public static final int STATE_REFRESH_NORMAL = 0;
	public static final int STATE_REFRESH_NOT_ARRIVED = 1;
	public static final int STATE_REFRESH_ARRIVED = 2;
	public static final int STATE_REFRESHING = 3;

	/**
	 * 提供刷新头部并接收刷新状态
	 */
	public interface RefreshableHelper {
		View onInitRefreshHeaderView();

		void onRefreshStateChanged(View refreshView, int refreshState);
	}

	private RefreshableHelper helper;
	private View headerView;
	private int headerHeight;
	private int state = STATE_REFRESH_NORMAL;
	private float downY;
	private boolean dragging;
	private final int touchSlop;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshableHelper(RefreshableHelper helper) {
		this.helper = helper;
		headerView = helper.onInitRefreshHeaderView();
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, 0, lp);
	}

	public int getRefreshState() {
		return state;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onCompleteRefresh() {
		if (state == STATE_REFRESHING) {
			setHeaderMargin(-headerHeight);
			changeState(STATE_REFRESH_NORMAL);
		}
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
	}

	private void changeState(int newState) {
		if (state != newState) {
			state = newState;
			helper.onRefreshStateChanged(headerView, state);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (helper == null || state == STATE_REFRESHING) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			View content = getChildAt(getChildCount() - 1);
			dragging = ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerView == null || state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				int margin = Math.min((int) (event.getY() - downY) / 2 - headerHeight, headerHeight);
				setHeaderMargin(Math.max(margin, -headerHeight));
				changeState(margin >= 0 ? STATE_REFRESH_ARRIVED : STATE_REFRESH_NOT_ARRIVED);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_REFRESH_ARRIVED) {
					setHeaderMargin(0);
					changeState(STATE_REFRESHING);
				} else {
					setHeaderMargin(-headerHeight);
					changeState(STATE_REFRESH_NORMAL);
				}
				return true;
			default:
				return false;
		}
	}
}
