package com.belsario.onecard.view.custom;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.belsario.archives.business.archives.view.custom.DividerDecoration;

/**
 * 列表分割线：即 archives 的 DividerDecoration（方向、左右留白），另有可改的方向与别名设置方法
 */
public class SpaceItemDecoration extends DividerDecoration {
	private int orientation;

	public SpaceItemDecoration(int orientation, int left, int right) {
		super(orientation, left, right);
		this.orientation = orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setLineWidth(int width) {
		setDividerSize(width);
	}

	public void setDividerColor(int color) {
		setColor(color);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (orientation == HORIZONTAL) {
			drawHorizontal(c, parent);
		} else {
			drawVertical(c, parent);
		}
	}
}
