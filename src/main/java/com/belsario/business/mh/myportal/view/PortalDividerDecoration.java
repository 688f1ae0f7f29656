package com.belsario.business.mh.myportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 新版我的门户分隔：每项右侧、下方留出间隔（setOffsets），以给定颜色填充
 */
class PortalDividerDecoration extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();
	private int right;
	private int bottom;

	PortalDividerDecoration(Context context, int color) {
		paint.setColor(color);
	}

	void setOffsets(int right, int bottom) {
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, right, bottom);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + right, child.getBottom() + bottom, paint);
			c.drawRect(child.getRight(), child.getTop(), child.getRight() + right, child.getBottom(), paint);
		}
	}
}
