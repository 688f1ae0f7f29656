package com.belsario.affairs.business.affairs.view;

/**
 * 流向弹窗的触摸拦截：点在弹窗外时吞掉该事件（弹窗自行关闭）
 */
class LxPopupTouchListener extends OperatorPopupTouchListener {

	LxPopupTouchListener(AffairsSuggestionPage page) {
		super(page);
	}
}
