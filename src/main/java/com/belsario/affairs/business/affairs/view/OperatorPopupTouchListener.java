package com.belsario.affairs.business.affairs.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 意见弹窗的触摸拦截：点在弹窗外时吞掉该事件（弹窗自行关闭）
 */
class OperatorPopupTouchListener implements View.OnTouchListener {

	final AffairsSuggestionPage page;

	OperatorPopupTouchListener(AffairsSuggestionPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_OUTSIDE;
	}
}
