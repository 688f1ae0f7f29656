// Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7, not served):
// a ViewGroup that creates and binds a view holder per adapter position, lays the items out through its
// LayoutManager (list, grid or staggered columns), attaches the visible ones and scrolls by scrollBy or drags.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

public class RecyclerView extends ViewGroup {
	public static final int HORIZONTAL = 0, VERTICAL = 1;
	public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

	Adapter mAdapter;
	LayoutManager mLayout;
	ItemAnimator mItemAnimator;
	final State mState = new State();
	final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
	final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
	OnScrollListener mScrollListener;
	/** holders by adapter position; null until the position is first laid out */
	final ArrayList<ViewHolder> mHolders = new ArrayList<>();
	int mOffset, mScrollState, mTouchSlop, mPass;
	float mLastTouch;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		layout.mRecyclerView = this;
		for (ViewHolder h : mHolders) if (h != null) h.itemView.setLayoutParams(layout.params(getContext(), null, h.itemView.getLayoutParams()));
		mOffset = 0;
		requestLayout();
	}

	public LayoutManager getLayoutManager() {
		return mLayout;
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		mHolders.clear();
		mOffset = 0;
		if (mAdapter != null) mAdapter.mRecyclerView = null;
		mAdapter = adapter;
		if (adapter != null) {
			adapter.mRecyclerView = this;
			adapter.onAttachedToRecyclerView(this);
		}
		requestLayout();
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setItemAnimator(ItemAnimator animator) {
		mItemAnimator = animator;
	}

	/** Every item is measured on its own, so a fixed size needs no shortcut here. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void addItemDecoration(ItemDecoration decor) {
		mDecorations.add(decor);
		requestLayout();
	}

	@Deprecated
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void addOnScrollListener(OnScrollListener listener) {
		mScrollListeners.add(listener);
	}

	public int getChildAdapterPosition(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		return p instanceof LayoutParams && ((LayoutParams) p).mViewHolder != null ? ((LayoutParams) p).mViewHolder.mPosition : -1;
	}

	public View findChildViewUnder(float x, float y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View c = getChildAt(i);
			float tx = c.getTranslationX(), ty = c.getTranslationY();
			if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) return c;
		}
		return null;
	}

	void dataChanged(int inserted) {
		if (inserted < 0) {
			for (ViewHolder h : mHolders) if (h != null) h.mBound = false;
		} else if (inserted <= mHolders.size()) {
			mHolders.add(inserted, null);
		}
		requestLayout();
	}

	@SuppressWarnings("unchecked")
	ViewHolder obtain(int pos) {
		int type = mAdapter.getItemViewType(pos);
		ViewHolder h = mHolders.get(pos);
		boolean created = h == null || h.mItemViewType != type;
		if (created) {
			h = mAdapter.onCreateViewHolder(this, type);
			h.mItemViewType = type;
			mHolders.set(pos, h);
		}
		h.mPosition = pos;
		if (!h.mBound) {
			mAdapter.onBindViewHolder(h, pos);
			h.mBound = true;
		}
		// after binding, which may set the item's own layout params
		LayoutParams lp = mLayout.params(getContext(), null, h.itemView.getLayoutParams());
		lp.mViewHolder = h;
		if (lp != h.itemView.getLayoutParams()) h.itemView.setLayoutParams(lp);
		if (created) mAdapter.onViewAttachedToWindow(h);
		return h;
	}

	boolean vertical() {
		return mLayout.mOrientation == VERTICAL;
	}

	/**
	 * Binds, measures and places the items from the first one on until the items start past {@code limit}
	 * (along the scroll axis, in content coordinates); returns the content length if the last item was reached, else -1.
	 */
	int place(int cross, int limit) {
		int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
		mState.mItemCount = count;
		mPass++;
		while (mHolders.size() > count) mHolders.remove(mHolders.size() - 1);
		while (mHolders.size() < count) mHolders.add(null);
		int spans = Math.max(1, mLayout.mSpanCount), used = spans, lineTop = 0, pos;
		int[] ends = new int[spans];
		boolean vert = vertical();
		for (pos = 0; pos < count; pos++) {
			int min = Integer.MAX_VALUE;
			for (int e : ends) min = Math.min(min, e);
			if (min > limit) break;
			ViewHolder h = obtain(pos);
			View v = h.itemView;
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			int s = Math.max(1, Math.min(spans, mLayout.spanSize(pos, lp))), span0 = 0, top;
			if (mLayout.staggered() && s < spans) {
				for (int i = 1; i < spans; i++) if (ends[i] < ends[span0]) span0 = i;
				top = ends[span0];
			} else if (mLayout.staggered() || used + s > spans) {
				top = lineTop = max(ends);
				used = s;
			} else {
				top = lineTop;
				span0 = used;
				used += s;
			}
			Rect in = lp.mInsets;
			in.setEmpty();
			Rect r = new Rect();
			for (ItemDecoration d : mDecorations) {
				r.setEmpty();
				d.getItemOffsets(r, v, this, mState);
				in.left += r.left; in.top += r.top; in.right += r.right; in.bottom += r.bottom;
			}
			int c0 = cross * span0 / spans, c1 = cross * (span0 + s) / spans;
			int crossUsed = vert ? in.left + in.right + lp.leftMargin + lp.rightMargin : in.top + in.bottom + lp.topMargin + lp.bottomMargin;
			int crossSpec = spec(vert ? lp.width : lp.height, Math.max(0, c1 - c0 - crossUsed), true);
			int mainSpec = spec(vert ? lp.height : lp.width, vert ? getHeight() : getWidth(), false);
			v.measure(vert ? crossSpec : mainSpec, vert ? mainSpec : crossSpec);
			int size = vert ? in.top + in.bottom + lp.topMargin + lp.bottomMargin + v.getMeasuredHeight()
					: in.left + in.right + lp.leftMargin + lp.rightMargin + v.getMeasuredWidth();
			h.mStart = top;
			h.mSize = size;
			h.mSpan = span0;
			h.mSpans = s;
			h.mCross = c0;
			h.mPass = mPass;
			for (int i = span0; i < span0 + s; i++) ends[i] = Math.max(ends[i], top + size);
		}
		return pos == count ? max(ends) : -1;
	}

	static int max(int[] a) {
		int m = 0;
		for (int e : a) m = Math.max(m, e);
		return m;
	}

	static int spec(int dim, int size, boolean cross) {
		if (dim >= 0) return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
		if (dim == ViewGroup.LayoutParams.MATCH_PARENT && (cross || size > 0)) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		return cross ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	int viewport() {
		return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
	}

	int crossSize() {
		return vertical() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (mLayout == null) {
			super.onMeasure(widthSpec, heightSpec);
			return;
		}
		boolean vert = vertical();
		int mainSpec = vert ? heightSpec : widthSpec, crossSpec = vert ? widthSpec : heightSpec;
		int crossPad = vert ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int mainPad = vert ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int crossSize = MeasureSpec.getSize(crossSpec), mainSize = MeasureSpec.getSize(mainSpec);
		int mode = MeasureSpec.getMode(mainSpec);
		if (mode != MeasureSpec.EXACTLY) {
			int limit = mode == MeasureSpec.AT_MOST ? mainSize - mainPad : Integer.MAX_VALUE - 1;
			int len = place(crossSize - crossPad, limit);
			mainSize = len < 0 ? mainSize : mode == MeasureSpec.AT_MOST ? Math.min(mainSize, len + mainPad) : len + mainPad;
		}
		if (vert) setMeasuredDimension(crossSize, mainSize);
		else setMeasuredDimension(mainSize, crossSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	/** Places the items up to the end of the visible window, clamps the scroll offset and attaches the visible items in order. */
	void layoutChildren() {
		if (mLayout == null || mAdapter == null) {
			removeAllViewsInLayout();
			return;
		}
		boolean vert = vertical();
		int view = viewport(), len = place(crossSize(), Math.max(0, mOffset) + view);
		if (len >= 0 && mOffset > len - view) mOffset = len - view;
		if (mOffset < 0) mOffset = 0;
		ArrayList<ViewHolder> visible = new ArrayList<>();
		HashSet<View> views = new HashSet<>();
		for (ViewHolder h : mHolders) {
			if (h == null || h.mPass != mPass) continue;
			LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
			Rect in = lp.mInsets;
			View v = h.itemView;
			int main = h.mStart - mOffset;
			int x = vert ? getPaddingLeft() + h.mCross + in.left + lp.leftMargin : getPaddingLeft() + main + in.left + lp.leftMargin;
			int y = vert ? getPaddingTop() + main + in.top + lp.topMargin : getPaddingTop() + h.mCross + in.top + lp.topMargin;
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
			if (main < view && main + h.mSize > 0) {
				visible.add(h);
				views.add(v);
			}
		}
		for (int i = getChildCount() - 1; i >= 0; i--) if (!views.contains(getChildAt(i))) removeViewInLayout(getChildAt(i));
		for (int i = 0; i < visible.size(); i++) {
			View v = visible.get(i).itemView;
			if (i < getChildCount() && getChildAt(i) == v) continue;
			if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeViewInLayout(v);
			addViewInLayout(v, i, v.getLayoutParams(), true);
		}
		invalidate();
	}

	@Override
	public void scrollBy(int x, int y) {
		if (mLayout == null) return;
		int before = mOffset;
		mOffset += vertical() ? y : x;
		layoutChildren();
		int moved = mOffset - before;
		if (moved != 0) {
			for (OnScrollListener l : listeners()) l.onScrolled(this, vertical() ? 0 : moved, vertical() ? moved : 0);
		}
	}

	/** Scrolls just far enough to show the item; the scroll runs on the next frame, as a settling scroll. */
	public void smoothScrollToPosition(final int position) {
		if (mLayout == null || mAdapter == null) return;
		setScrollState(SCROLL_STATE_SETTLING);
		post(new Runnable() {
			public void run() {
				place(crossSize(), Integer.MAX_VALUE - 1);
				if (position >= 0 && position < mHolders.size() && mHolders.get(position) != null) {
					ViewHolder h = mHolders.get(position);
					int d = h.mStart < mOffset ? h.mStart - mOffset : Math.max(0, h.mStart + h.mSize - mOffset - viewport());
					scrollMain(d);
				}
				setScrollState(SCROLL_STATE_IDLE);
			}
		});
	}

	public void smoothScrollBy(final int dx, final int dy) {
		if (dx == 0 && dy == 0) return;
		setScrollState(SCROLL_STATE_SETTLING);
		post(new Runnable() {
			public void run() {
				scrollBy(dx, dy);
				setScrollState(SCROLL_STATE_IDLE);
			}
		});
	}

	void scrollMain(int d) {
		if (vertical()) scrollBy(0, d);
		else scrollBy(d, 0);
	}

	ArrayList<OnScrollListener> listeners() {
		ArrayList<OnScrollListener> all = new ArrayList<>(mScrollListeners);
		if (mScrollListener != null) all.add(0, mScrollListener);
		return all;
	}

	void setScrollState(int state) {
		if (state == mScrollState) return;
		mScrollState = state;
		for (OnScrollListener l : listeners()) l.onScrollStateChanged(this, state);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return mLayout != null && vertical() && canScroll(direction);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return mLayout != null && !vertical() && canScroll(direction);
	}

	boolean canScroll(int direction) {
		if (direction < 0) return mOffset > 0;
		int len = place(crossSize(), mOffset + viewport() + 1);
		return len < 0 || len - viewport() > mOffset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return drag(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		drag(e);
		return true;
	}

	/** Follows a finger drag along the scroll axis: past the touch slop the list is dragged, lifting the finger leaves it idle. */
	boolean drag(MotionEvent e) {
		if (mLayout == null) return false;
		float p = vertical() ? e.getY() : e.getX();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastTouch = p;
			return false;
		case MotionEvent.ACTION_MOVE:
			int d = (int) (mLastTouch - p);
			if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(d) > mTouchSlop) {
				setScrollState(SCROLL_STATE_DRAGGING);
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mScrollState == SCROLL_STATE_DRAGGING && d != 0) {
				mLastTouch -= d;
				scrollMain(d);
			}
			return mScrollState == SCROLL_STATE_DRAGGING;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setScrollState(SCROLL_STATE_IDLE);
		}
		return false;
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		for (ItemDecoration d : mDecorations) d.onDrawOver(c, this, mState);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return mLayout != null ? mLayout.params(getContext(), attrs, null) : new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return mLayout != null ? mLayout.params(getContext(), null, p) : new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	public static class State {
		int mItemCount;

		public int getItemCount() {
			return mItemCount;
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		ViewHolder mViewHolder;
		final Rect mInsets = new Rect();

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			if (source instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
				setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
			}
		}
	}

	public static abstract class ViewHolder {
		public final View itemView;
		int mPosition = -1, mItemViewType, mStart, mSize, mSpan, mSpans, mCross, mPass;
		boolean mBound;

		public ViewHolder(View itemView) {
			if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
			this.itemView = itemView;
		}

		@Deprecated
		public final int getPosition() {
			return mPosition;
		}

		public final int getItemViewType() {
			return mItemViewType;
		}
	}

	public static abstract class Adapter<VH extends ViewHolder> {
		RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return -1;
		}

		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		}

		/** Called once a new holder is bound, before it is first laid out. */
		public void onViewAttachedToWindow(VH holder) {
		}

		public final void notifyDataSetChanged() {
			if (mRecyclerView != null) mRecyclerView.dataChanged(-1);
		}

		public final void notifyItemInserted(int position) {
			if (mRecyclerView != null) mRecyclerView.dataChanged(position);
		}
	}

	/** Places items along its orientation: one per line (list), by spans per line (grid) or in the shortest column (staggered). */
	public static abstract class LayoutManager {
		RecyclerView mRecyclerView;
		int mOrientation = VERTICAL, mSpanCount = 1;

		public int getItemCount() {
			return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
		}

		int spanSize(int position, LayoutParams lp) {
			return 1;
		}

		boolean staggered() {
			return false;
		}

		LayoutParams params(Context c, AttributeSet attrs, ViewGroup.LayoutParams p) {
			if (attrs != null) return new LayoutParams(c, attrs);
			if (p instanceof LayoutParams) return (LayoutParams) p;
			return p == null ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new LayoutParams(p);
		}

		/** Position of the first or last attached item that is (completely) visible and covers the span, or -1. */
		int find(boolean last, boolean complete, int span) {
			RecyclerView rv = mRecyclerView;
			if (rv == null) return -1;
			int view = rv.viewport(), found = -1;
			for (int i = 0; i < rv.getChildCount(); i++) {
				ViewHolder h = ((LayoutParams) rv.getChildAt(i).getLayoutParams()).mViewHolder;
				int s = h.mStart - rv.mOffset, e = s + h.mSize;
				boolean shown = complete ? s >= 0 && e <= view : s < view && e > 0;
				if (!shown || span >= 0 && (span < h.mSpan || span >= h.mSpan + h.mSpans)) continue;
				if (found < 0 || (last ? h.mPosition > found : h.mPosition < found)) found = h.mPosition;
			}
			return found;
		}
	}

	public static abstract class ItemDecoration {
		public void onDraw(Canvas c, RecyclerView parent, State state) {
		}

		public void onDrawOver(Canvas c, RecyclerView parent, State state) {
		}

		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(0, 0, 0, 0);
		}
	}

	public static abstract class OnScrollListener {
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	/** Item animations are not played by this stand-in: changes show at once. */
	public static abstract class ItemAnimator {
	}
}
