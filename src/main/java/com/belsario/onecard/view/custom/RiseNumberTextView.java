package com.belsario.onecard.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字从 0 滚动增长到目标值的 TextView（保留两位小数）
 */
public class RiseNumberTextView extends TextView {
	private float number;
	private long duration = 1000L;
	private RiseEndListener endListener;

	public interface RiseEndListener {
		void onEnd();
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumber(float number) {
		this.number = number;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnEndListener(RiseEndListener listener) {
		endListener = listener;
	}

	public void start() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				setText(String.format(Locale.CHINA, "%.2f", animation.getAnimatedFraction() >= 1f ? number : value));
				if (animation.getAnimatedFraction() >= 1f && endListener != null) {
					endListener.onEnd();
				}
			}
		});
		animator.start();
	}
}
