// Stand-in for android.support.v7.widget.GridLayoutManager (recyclerview-v7, not served):
// lays a RecyclerView's items in lines of spanCount cells, each item taking the spans its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
	SpanSizeLookup mSpanSizeLookup;

	public GridLayoutManager(Context context, int spanCount) {
		super(context);
		mSpanCount = spanCount;
	}

	public int getSpanCount() {
		return mSpanCount;
	}

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		mSpanSizeLookup = spanSizeLookup;
		if (mRecyclerView != null) mRecyclerView.requestLayout();
	}

	@Override
	int spanSize(int position, RecyclerView.LayoutParams lp) {
		return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
	}

	public static abstract class SpanSizeLookup {
		public abstract int getSpanSize(int position);
	}
}
