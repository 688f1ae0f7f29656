package com.belsario.business.meetingreceipt;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * 会议回执“是否参加”开关：点击切换，按住后可拖动按钮，松手落到较近的一侧；颜色与位置随动画过渡。
 * animateState：0 静止，1 待拖动，2 拖动中，3 拖动取消复位，4 拖动后落定，5 点击切换
 */
public class SwitchButton extends View implements Checkable {

	static class ViewState {
		float buttonX, radius;
		int checkStateColor, checkedLineColor;

		void copy(ViewState s) {
			buttonX = s.buttonX;
			radius = s.radius;
			checkStateColor = s.checkStateColor;
			checkedLineColor = s.checkedLineColor;
		}
	}

	final ViewState viewState = new ViewState(), beforeState = new ViewState(), afterState = new ViewState();
	final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
	int animateState;
	boolean checked;
	int uncheckColor = 0xffdddddd, checkedColor = 0xff51d367, checkLineColor = 0xffffffff;
	float viewRadius, buttonRadius, buttonMinX, buttonMaxX;
	private final RectF rect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	private final Runnable pendingDrag = new DelayedAnimateRunnable(this);
	private long downTime;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		animator.setDuration(300);
		animator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
		animator.addListener(new SwitchAnimatorListener(this));
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (58 * d), widthMeasureSpec), resolveSize((int) (36 * d), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewRadius = Math.min(w, h) / 2f - 2;
		buttonRadius = viewRadius - 2;
		rect.set(2, h / 2f - viewRadius, w - 2, h / 2f + viewRadius);
		buttonMinX = rect.left + viewRadius;
		buttonMaxX = rect.right - viewRadius;
		stateOf(checked, viewState);
	}

	void stateOf(boolean on, ViewState s) {
		s.buttonX = on ? buttonMaxX : buttonMinX;
		s.radius = on ? viewRadius : 0;
		s.checkStateColor = on ? checkedColor : uncheckColor;
		s.checkedLineColor = on ? checkLineColor : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(uncheckColor);
		canvas.drawRoundRect(rect, viewRadius, viewRadius, paint);
		// 选中底色随 radius 铺开
		paint.setColor(viewState.checkStateColor);
		paint.setAlpha(viewRadius > 0 ? (int) (255 * Math.min(1f, viewState.radius / viewRadius)) : 0);
		canvas.drawRoundRect(rect, viewRadius, viewRadius, paint);
		if (viewState.checkedLineColor != 0) {
			paint.setColor(viewState.checkedLineColor);
			paint.setStrokeWidth(3);
			canvas.drawLine(rect.left + viewRadius * .6f, rect.centerY(), rect.left + viewRadius * 1.2f, rect.centerY(), paint);
		}
		paint.setColor(0xffffffff);
		canvas.drawCircle(viewState.buttonX, rect.centerY(), buttonRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isEnabled()) {
			return false;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			postDelayed(pendingDrag, 100);
			break;
		case MotionEvent.ACTION_MOVE:
			if (animateState == 2) {
				float f = Math.max(0f, Math.min(1f, (e.getX() - buttonMinX) / Math.max(1f, buttonMaxX - buttonMinX)));
				viewState.buttonX = buttonMinX + (buttonMaxX - buttonMinX) * f;
				viewState.checkStateColor = (Integer) argbEvaluator.evaluate(f, uncheckColor, checkedColor);
				viewState.radius = viewRadius * f;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(pendingDrag);
			if (animateState == 2) {
				boolean on = viewState.buttonX > (buttonMinX + buttonMaxX) / 2;
				animateTo(on == checked ? 3 : 4, on);
				checked = on;
			} else if (animateState == 1) {
				animateTo(3, checked);
			} else if (animateState == 0 && System.currentTimeMillis() - downTime < 300) {
				toggle();
			}
			break;
		}
		return true;
	}

	private void animateTo(int state, boolean on) {
		animator.cancel();
		animateState = state;
		beforeState.copy(viewState);
		stateOf(on, afterState);
		animator.start();
	}

	/** 按住不放：按钮准备拖动 */
	void startPendingDrag() {
		animator.cancel();
		animateState = 1;
		beforeState.copy(viewState);
		afterState.copy(viewState);
		afterState.checkStateColor = checked ? checkedColor : uncheckColor;
		afterState.buttonX = checked ? buttonMaxX : buttonMinX;
		afterState.radius = viewRadius;
		animator.start();
	}

	boolean isAnimating() {
		return animateState != 0;
	}

	void notifyCheckedChanged() {
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		if (isAnimating()) {
			return;
		}
		animateTo(5, !checked);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		animator.cancel();
		animateState = 0;
		this.checked = checked;
		stateOf(checked, viewState);
		invalidate();
	}
}
