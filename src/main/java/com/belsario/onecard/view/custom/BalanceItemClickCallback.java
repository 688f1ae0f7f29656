package com.belsario.onecard.view.custom;

/**
 * 余额页菜单项点击：打开对应的页面
 */
public interface BalanceItemClickCallback {
	void showPage(int pagePosition);
}
