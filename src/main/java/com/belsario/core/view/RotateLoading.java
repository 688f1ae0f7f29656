package com.belsario.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsario.core.R;

/**
 * 两段相对旋转、长度伸缩的圆弧加载动画（带阴影）
 */
public class RotateLoading extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF(), mShadowRect = new RectF();
	private final int mColor, mWidth, mShadowPosition, mSpeed;
	private int topDegree = 10, bottomDegree = 190;
	private float arc = 10;
	private boolean changeBigger = true, isStart;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
		mColor = a.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE);
		mWidth = a.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, (int) (6 * density));
		mShadowPosition = a.getInt(R.styleable.RotateLoading_shadow_position, 2);
		mSpeed = a.getInt(R.styleable.RotateLoading_loading_speed, 10);
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(mWidth);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mRect.set(2 * mWidth, 2 * mWidth, w - 2 * mWidth, h - 2 * mWidth);
		mShadowRect.set(mRect);
		mShadowRect.offset(mShadowPosition, mShadowPosition);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isStart) return;
		mPaint.setColor(Color.parseColor("#1a000000"));
		canvas.drawArc(mShadowRect, topDegree, arc, false, mPaint);
		canvas.drawArc(mShadowRect, bottomDegree, arc, false, mPaint);
		mPaint.setColor(mColor);
		canvas.drawArc(mRect, topDegree, arc, false, mPaint);
		canvas.drawArc(mRect, bottomDegree, arc, false, mPaint);
		topDegree = (topDegree + mSpeed) % 360;
		bottomDegree = (bottomDegree + mSpeed) % 360;
		if (arc >= 160) changeBigger = false;
		else if (arc <= 10) changeBigger = true;
		arc += changeBigger ? 6 : -6;
		invalidate();
	}

	public void start() {
		isStart = true;
		invalidate();
	}

	public void stop() {
		isStart = false;
		invalidate();
	}

	public boolean isStart() {
		return isStart;
	}
}
