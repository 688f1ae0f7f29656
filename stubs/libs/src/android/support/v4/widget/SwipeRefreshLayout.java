// Stand-in for android.support.v4.widget.SwipeRefreshLayout (not in the served support-v4 r7):
// a container for one scrolling child; pulling down past the trigger distance while the child is at its top
// starts a refresh and calls the OnRefreshListener; a spinner dot in the first scheme colour shows while it runs.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {
	OnRefreshListener mListener;
	boolean mRefreshing, mDragging;
	int[] mColors = {0xff000000};
	int mSpinnerEnd, mTouchSlop;
	float mDownY, mPull, mTrigger;
	final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTrigger = mSpinnerEnd = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Shows or hides the refresh indicator; like the library, this does not call the listener. */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setColorSchemeResources(int... colorResIds) {
		mColors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) mColors[i] = getResources().getColor(colorResIds[i]);
		invalidate();
	}

	/** Where the spinner rests while refreshing: {@code end} pixels from the top. */
	public void setProgressViewOffset(boolean scale, int start, int end) {
		mSpinnerEnd = end;
		invalidate();
	}

	View target() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		View t = target();
		if (t != null) t.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View c = target();
		if (c != null) c.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
	}

	boolean canPull() {
		View t = target();
		return isEnabled() && !mRefreshing && t != null && !t.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - mDownY > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) mDragging = true;
			mPull = mDragging ? Math.max(0, ev.getY() - mDownY) : 0;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			boolean start = mDragging && ev.getY() - mDownY > mTrigger;
			mDragging = false;
			mPull = 0;
			invalidate();
			if (start) {
				mRefreshing = true;
				if (mListener != null) mListener.onRefresh();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mPull = 0;
			invalidate();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!mRefreshing && !mDragging) return;
		float r = mTrigger / 4, y = mRefreshing ? mSpinnerEnd - r : Math.min(mPull, mTrigger) - r;
		mPaint.setColor(mColors.length > 0 ? mColors[0] : 0xff000000);
		canvas.drawCircle(getWidth() / 2f, y, r, mPaint);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
