package com.belsario.email.business.email.view;

/** 延时把邮件详情滚动到失去焦点前的位置 */
class NegativeClickListener implements Runnable {
	final EmailDetailPage page;
	private final int x;
	private final int y;

	NegativeClickListener(EmailDetailPage page, int x, int y) {
		this.page = page;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		page.scrollView.scrollTo(x, y);
	}
}
