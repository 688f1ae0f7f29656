package com.belsario.business.mh.homepage_m.view.custom.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新头部的动画：刷新时一条小鱼上下跳动
 */
public class FishJumpView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF fish = new RectF();
	private boolean running;
	private long startTime;

	public FishJumpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#FF6347"));
	}

	public void start() {
		if (!running) {
			running = true;
			startTime = SystemClock.uptimeMillis();
			invalidate();
		}
	}

	public void stop() {
		running = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight(), size = Math.min(w, h) / 3;
		// 每600毫秒跳一次
		double phase = running ? ((SystemClock.uptimeMillis() - startTime) % 600) / 600.0 : 0;
		float jump = (float) Math.sin(Math.PI * phase) * (h - size) / 2;
		float cx = w / 2, cy = h / 2 + (h - size) / 4 - jump;
		fish.set(cx - size, cy - size / 2, cx + size, cy + size / 2);
		canvas.drawOval(fish, paint);
		if (running) {
			postInvalidateOnAnimation();
		}
	}
}
