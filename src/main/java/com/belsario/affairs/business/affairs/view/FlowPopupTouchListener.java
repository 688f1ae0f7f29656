package com.belsario.affairs.business.affairs.view;

/**
 * 操作人弹窗的触摸拦截：点在弹窗外时吞掉该事件（弹窗自行关闭）
 */
class FlowPopupTouchListener extends OperatorPopupTouchListener {

	FlowPopupTouchListener(AffairsSuggestionPage page) {
		super(page);
	}
}
