/*
 * A GridView that measures every row at full height and, after its children are drawn, draws
 * divider lines between cells, assuming four columns. onMeasure lets it sit inside a scrolling
 * parent, and dispatchDraw paints the lines over the drawn items.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AppCenterGridView extends GridView {
	Context context;

	public AppCenterGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public AppCenterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public AppCenterGridView(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * MAX_VALUE >> 2 fits within the 30-bit size field of a MeasureSpec, so with AT_MOST the grid
	 * reports the height of all its rows instead of scrolling itself.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		int count = getChildCount();
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor("#60345345"));

		View cellView;
		int rowCount = 0;
		int columnCount = 4;

		// With 10 children, rowCount is 2, and rows use children 1 and 5 to place a bottom line
		// four cell widths long and vertical lines at x = w, 2w and 3w; fewer than four children
		// give no rows.
		rowCount = count / 4;

		for (int i = 0; i < rowCount; i++) {
			cellView = getChildAt(i * columnCount + 1);
			canvas.drawLine(0, cellView.getBottom(), cellView.getWidth()
					* columnCount, cellView.getBottom(), p);
			for (int j = 1; j < columnCount; j++) {
				canvas.drawLine(cellView.getWidth() * j, cellView.getBottom(),
						cellView.getWidth() * j, cellView.getTop(), p);
			}
		}

		// The last child gets its own bottom line and verticals at x = 0 to 3w; with no children,
		// getChildAt(-1) returns null and this block is skipped.
		cellView = getChildAt(count - 1);
		if (cellView != null) {
			canvas.drawLine(0, cellView.getBottom(), cellView.getWidth()
					* columnCount, cellView.getBottom(), p);

			for (int i = 0; i < columnCount; i++) {

				canvas.drawLine(cellView.getWidth() * i, cellView.getBottom(),
						cellView.getWidth() * i, cellView.getTop(), p);
			}
		}
	}
}
