package com.belsario.book.view.custom;

import com.belsario.archives.business.archives.view.custom.DividerDecoration;

/**
 * 列表分割线：即 archives 的 DividerDecoration（方向、左右留白），setSize 设线宽
 */
public class DividerLine extends DividerDecoration {

	public DividerLine(int orientation, int left, int right) {
		super(orientation, left, right);
	}

	public void setSize(int size) {
		setDividerSize(size);
	}
}
