package com.belsario.onecard.view.custom;

/**
 * 一卡通各页面设置标题栏
 */
public interface OneCardPageCallback {
	void setTitle(String title);
}
