/*
 * Draws solid divider bars over a RecyclerView's children: a bar under each child in HORIZONTAL
 * mode, or a bar beside each child's right edge otherwise. The constructor sets orientation and
 * side margins. setColor and setDividerSize supply the look, and a size of zero yields empty
 * rectangles. getItemOffsets is not overridden, so bars sit in whatever space the layout already
 * leaves, such as child margins, and can overlap neighbouring rows.
 */
package com.belsario.archives.business.archives.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Orientation constants compared in onDrawOver; any value other than HORIZONTAL takes the
     * vertical path.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private int color;
    private int dividerSize;
    private Paint paint;
    private int leftMargin, rightMargin;
    private int orientation;
    /**
     * Default: horizontal dividers with no side margins.
     */
    public DividerDecoration() {
        this(HORIZONTAL, 0, 0);
    }

    public DividerDecoration(int orientation, int left, int right) {
        this.orientation = orientation;
        setMargins(left, right);
        paint = new Paint();
    }

    /**
     * Runs after the children are drawn, so bars paint on top of item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    /**
     * Spans the parent's height inside its top and bottom padding. For each attached child it
     * fills a strip dividerSize wide that starts just past the child's right edge plus its right
     * margin; e.g. right 300, margin 4 and size 2 fill x 304 to 306. Side margins are not applied
     * here.
     */
    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // getChildCount covers only attached children, so only on-screen rows get bars.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The cast relies on children carrying RecyclerView.LayoutParams, which RecyclerView
            // gives its children.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int left = right + dividerSize;
            c.drawRect(right, top, left, bottom, paint);
        }
    }


    /**
     * Spans the width between the parent's paddings, inset by leftMargin and rightMargin; e.g.
     * width 1080, paddings 0 and margins 16 give x 16 to 1064. Each bar starts at the child's
     * bottom plus its bottom margin and is dividerSize tall.
     */
    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + leftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Only drawHorizontal reads these insets.
     */
    public void setMargins(int left, int right){
        leftMargin = left;
        rightMargin = right;
    }
}
