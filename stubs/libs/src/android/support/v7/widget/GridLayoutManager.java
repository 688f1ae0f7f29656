// Stand-in for android.support.v7.widget.GridLayoutManager (recyclerview-v7, not served):
// lays a RecyclerView's items in lines of spanCount cells, each item taking the spans its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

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

	/** An item without params fills its cell across the grid (MATCH_PARENT on the cross axis), as the real generateDefaultLayoutParams gives. */
	@Override
	RecyclerView.LayoutParams params(Context c, AttributeSet attrs, ViewGroup.LayoutParams p) {
		if (attrs != null || p != null) return super.params(c, attrs, p);
		return mOrientation == RecyclerView.VERTICAL ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				: new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static abstract class SpanSizeLookup {
		public abstract int getSpanSize(int position);
	}
}
