/*
 * Applies each animation frame to the switch button's viewState and then requests a redraw. The
 * animated value f runs from the before state toward the after state. States 1, 3 and 4
 * interpolate colours and radius between beforeState and afterState, while state 5 moves the knob
 * and derives everything else from its position.
 */
package com.belsario.business.meetingreceipt;

import android.animation.ValueAnimator;

class SwitchAnimatorUpdateListener implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final SwitchButton button;

	SwitchAnimatorUpdateListener(SwitchButton switchButton) {
		button = switchButton;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
		switch (button.animateState) {
		case 3: // '\003'
		case 4: // '\004'
		case 1: // '\001'
			button.viewState.checkedLineColor = ((Integer) button.argbEvaluator.evaluate(f,
					Integer.valueOf(button.beforeState.checkedLineColor), Integer.valueOf(button.afterState.checkedLineColor)))
					.intValue();
			button.viewState.radius = button.beforeState.radius
					+ (button.afterState.radius - button.beforeState.radius) * f;
			// State 1 leaves buttonX where it is, so only states 3 and 4 slide the knob.
			if (button.animateState != 1) {
				button.viewState.buttonX = (float) (button.beforeState.buttonX + (button.afterState.buttonX - button.beforeState.buttonX)
						* f);
			}
			button.viewState.checkStateColor = ((Integer) button.argbEvaluator.evaluate(f,
					Integer.valueOf(button.beforeState.checkStateColor), Integer.valueOf(button.afterState.checkStateColor)))
					.intValue();
			break;
		case 5: // '\005'
			button.viewState.buttonX = f * (button.afterState.buttonX - button.beforeState.buttonX) + button.beforeState.buttonX;
			// f is recomputed as the knob's fraction of its travel. With buttonMinX 10, buttonMaxX
			// 50 and buttonX 30, f is 0.5, so the radius becomes half of viewRadius and the
			// colours sit midway.
			f = (button.viewState.buttonX - button.buttonMinX) / (button.buttonMaxX - button.buttonMinX);
			button.viewState.checkStateColor = ((Integer) button.argbEvaluator.evaluate(f,
					Integer.valueOf(button.uncheckColor), Integer.valueOf(button.checkedColor)))
					.intValue();
			button.viewState.radius = button.viewRadius * f;
			button.viewState.checkedLineColor = ((Integer) button.argbEvaluator.evaluate(f, Integer.valueOf(0),
					Integer.valueOf(button.checkLineColor))).intValue();
			break;
		case 2: // '\002'
		default:
			break;
		}
		button.postInvalidate();
	}

}
