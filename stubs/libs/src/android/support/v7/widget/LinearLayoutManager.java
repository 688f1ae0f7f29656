// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7, not served):
// lays a RecyclerView's items one after another, vertically or horizontally.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = OrientationHelper.HORIZONTAL, VERTICAL = OrientationHelper.VERTICAL;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	/** Reverse layout is not supported by this stand-in; the callers all pass false. */
	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
		mOrientation = orientation;
		if (mRecyclerView != null) mRecyclerView.requestLayout();
	}

	public int findFirstVisibleItemPosition() {
		return find(false, false, -1);
	}

	public int findLastVisibleItemPosition() {
		return find(true, false, -1);
	}
}
