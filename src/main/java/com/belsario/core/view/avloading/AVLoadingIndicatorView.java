package com.belsario.core.view.avloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belsario.core.R;

/**
 * 加载指示器：三个依次缩放的圆点（BallPulse），颜色与尺寸由xml属性设置
 */
public class AVLoadingIndicatorView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mMinWidth, mMinHeight;
	private ValueAnimator mAnimator;
	private float mPhase;

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
		mMinWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_avMinWidth, (int) (24 * d));
		mMinHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_avMinHeight, (int) (24 * d));
		mPaint.setColor(a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, Color.WHITE));
		a.recycle();
	}

	public void show() {
		setVisibility(VISIBLE);
		if (mAnimator == null) {
			mAnimator = ValueAnimator.ofFloat(0, 1);
			mAnimator.setDuration(750);
			mAnimator.setRepeatCount(ValueAnimator.INFINITE);
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPhase = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			mAnimator.start();
		}
	}

	public void hide() {
		if (mAnimator != null) mAnimator.cancel();
		mAnimator = null;
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(mMinWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(mMinHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimator != null) mAnimator.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float space = 4, r = (Math.min(getWidth(), getHeight()) - space * 2) / 6;
		float x = getWidth() / 2f - (r * 2 + space), y = getHeight() / 2f;
		for (int i = 0; i < 3; i++) {
			float p = (mPhase + 1 - i * 0.2f) % 1; // 依次错开的缩放
			float scale = 0.3f + 0.7f * Math.abs(1 - 2 * p);
			canvas.drawCircle(x + i * (r * 2 + space), y, r * scale, mPaint);
		}
	}
}
