// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager (recyclerview-v7, not served):
// puts each item at the end of the shortest of spanCount columns; full-span items start below all columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

	public StaggeredGridLayoutManager(int spanCount, int orientation) {
		mSpanCount = spanCount;
		mOrientation = orientation;
	}

	@Override
	boolean staggered() {
		return true;
	}

	@Override
	int spanSize(int position, RecyclerView.LayoutParams lp) {
		return lp instanceof LayoutParams && ((LayoutParams) lp).mFullSpan ? mSpanCount : 1;
	}

	@Override
	RecyclerView.LayoutParams params(Context c, AttributeSet attrs, ViewGroup.LayoutParams p) {
		if (attrs != null) return new LayoutParams(c, attrs);
		if (p instanceof LayoutParams) return (LayoutParams) p;
		return p == null ? new LayoutParams(mOrientation == RecyclerView.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
				mOrientation == RecyclerView.VERTICAL ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT) : new LayoutParams(p);
	}

	/** For each column, the last item in it that is completely visible (or -1). */
	public int[] findLastCompletelyVisibleItemPositions(int[] into) {
		if (into == null || into.length < mSpanCount) into = new int[mSpanCount];
		for (int i = 0; i < mSpanCount; i++) into[i] = find(true, true, i);
		return into;
	}

	public static class LayoutParams extends RecyclerView.LayoutParams {
		boolean mFullSpan;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public void setFullSpan(boolean fullSpan) {
			mFullSpan = fullSpan;
		}
	}
}
