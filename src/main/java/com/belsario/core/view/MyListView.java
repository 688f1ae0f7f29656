package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滑到底部加载更多的ListView
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private static final int RELEASE_TO_REFRESH = 0, PULL_TO_REFRESH = 1, REFRESHING = 2, DONE = 3;
	private static final int RATIO = 3; // 手指移动距离与头部下拉距离之比

	private final View headView;
	private final TextView tipsTextview, lastUpdatedTextView;
	private final ImageView arrowImageView;
	private final ProgressBar progressBar;
	private final int headContentHeight;
	private int startY, firstItemIndex, state = DONE;
	private boolean isRecored;
	private OnRefreshListener refreshListener;
	private OnMoreListener moreListener;
	private OnScrollListener scrollListener;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		super.setOnScrollListener(this);
		changeHeaderViewByState();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/** 停止滚动且最后一项可见时加载更多 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && moreListener != null && state != REFRESHING
				&& getCount() > getHeaderViewsCount() && getLastVisiblePosition() == getCount() - 1) {
			moreListener.onMoreRefresh();
		}
		if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstItemIndex == 0) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			} else if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				if (refreshListener != null) refreshListener.onRefresh();
			}
			isRecored = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = tempY;
			}
			if (state != REFRESHING && isRecored) {
				int dist = (tempY - startY) / RATIO;
				int newState = dist <= 0 ? DONE : dist >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				if (newState != state) {
					state = newState;
					changeHeaderViewByState();
				}
				if (state != DONE) {
					setSelection(0);
					headView.setPadding(0, dist - headContentHeight, 0, 0);
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		tipsTextview.setText(state == RELEASE_TO_REFRESH ? R.string.str_tv_pull_to_refresh_release_label
				: state == REFRESHING ? R.string.str_tv_pull_to_refresh_refreshing_label : R.string.str_tv_pull_to_refresh_pull_label);
		if (state == REFRESHING) headView.setPadding(0, 0, 0, 0);
		else if (state == DONE) headView.setPadding(0, -headContentHeight, 0, 0);
	}

	/** 刷新完成，收起头部并记录更新时间 */
	public void onRefreshComplete() {
		state = DONE;
		lastUpdatedTextView.setText(getContext().getString(R.string.str_tv_last_update)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		changeHeaderViewByState();
	}

	/** 去掉列表项之间的分隔线 */
	public void setlinesGone() {
		setDivider(null);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnMoreListener(OnMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnMoreListener {
		void onMoreRefresh();
	}
}
