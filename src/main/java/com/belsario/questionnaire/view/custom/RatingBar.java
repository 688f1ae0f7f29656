package com.belsario.questionnaire.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsario.questionnaire.R;

/**
 * 打分题的星级条：点第 n 颗星即打 n 分
 */
public class RatingBar extends LinearLayout {
	private static final int STAR_COUNT = 5;
	private int index;
	private OnRatingChangeListener listener;

	public interface OnRatingChangeListener {
		void onRatingChange(int RatingCount);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int size = (int) (28 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < STAR_COUNT; i++) {
			ImageView star = new ImageView(context);
			star.setLayoutParams(new LayoutParams(size, size));
			final int n = i + 1;
			star.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setStar(n);
					if (listener != null) {
						listener.onRatingChange(n);
					}
				}
			});
			addView(star);
		}
		setStar(0);
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	/** 显示 star 颗实心星 */
	public void setStar(float star) {
		index = Math.round(star);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundResource(i < index ? R.drawable.qnredyuan : R.drawable.qnblankyuan);
		}
	}

	public int getIndex() {
		return index;
	}
}
