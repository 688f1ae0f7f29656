/*
 * A ListView that grows to the full height of its rows instead of scrolling itself, so it can sit
 * inside a scrolling parent.
 */
package com.belsario.affairs.business.affairs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义禁止滑动的listView
 */

public class NoScrollListView  extends ListView {


    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE>>2 is the largest size it
        // can carry. Under AT_MOST, ListView adds up all its rows' heights.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2,View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
