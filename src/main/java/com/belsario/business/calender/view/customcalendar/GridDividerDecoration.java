/*
 * Paints divider bars for a RecyclerView in onDrawOver, so they sit on top of the item views.
 * HORIZONTAL mode draws a bar under every attached child, spanning the parent's width less its
 * padding and the left and right margins. Any other orientation draws a bar to the right of every
 * child, spanning the parent's height less its padding. Bar thickness and colour come only from
 * the setters.
 */
package com.belsario.business.calender.view.customcalendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 装饰分割条
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private Paint paint;
    private int orientation;
    private int dividerSize;
    private int color;
    private int leftMargin;
    private int rightMargin;

    public GridDividerDecoration() {
        // Horizontal bars with no margins; dividerSize stays 0 until setDividerSize is called, and
        // a bar of zero thickness draws nothing.
        this(HORIZONTAL, 0, 0);
    }

    public GridDividerDecoration(int orientation, int leftMargin, int rightMargin) {
        this.orientation = orientation;
        this.setMargins(leftMargin, rightMargin);
        this.paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (this.orientation == HORIZONTAL) {
            this.drawHorizontal(c, parent);
        } else {
            this.drawVertical(c, parent);
        }

    }

    public void setDividerColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin and is dividerSize wide; leftMargin
            // and rightMargin play no part in this mode.
            int left = child.getRight() + params.rightMargin;
            int right = left + this.dividerSize;
            c.drawRect(left, top, right, bottom, this.paint);
        }

    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft() + this.leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - this.rightMargin;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 100, bottomMargin 4 and a dividerSize of 2 gets a bar
            // from y 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerSize;
            c.drawRect(left, top, right, bottom, this.paint);
        }

    }

    public void setMargins(int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
}
