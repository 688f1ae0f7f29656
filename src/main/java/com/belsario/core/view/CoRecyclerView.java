package com.belsario.core.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 刷新数据时可暂时屏蔽触摸的RecyclerView
 */
public class CoRecyclerView extends RecyclerView {
	private boolean touchEnabled = true;

	public CoRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableTouch() {
		touchEnabled = true;
	}

	public void disableTouch() {
		touchEnabled = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return !touchEnabled || super.dispatchTouchEvent(ev);
	}
}
