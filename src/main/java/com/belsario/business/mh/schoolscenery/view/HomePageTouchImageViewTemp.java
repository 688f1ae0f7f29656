package com.belsario.business.mh.schoolscenery.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 校园风景大图：双指缩放，resetScale() 还原原始比例
 */
public class HomePageTouchImageViewTemp extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public HomePageTouchImageViewTemp(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				setScaleType(ScaleType.MATRIX);
				matrix.set(getImageMatrix());
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// 未放大时把滑动交给外层切换图片
		return scale > 1f || event.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	/** 还原图片比例 */
	public void resetScale() {
		scale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
	}
}
