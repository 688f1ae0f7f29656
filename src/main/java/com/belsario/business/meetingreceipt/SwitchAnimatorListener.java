/*
 * Advances the switch button's state machine when an animation ends, keyed on button.animateState.
 * State 1 moves to 2 and pins the line colour and radius to their final values. States 3, 4 and 5
 * return to 0, and 4 and 5 also report a check change. State 5 flips checked before notifying, so
 * listeners see the new value. Cancel, repeat and start do nothing.
 */
package com.belsario.business.meetingreceipt;

import android.animation.Animator;

class SwitchAnimatorListener implements android.animation.Animator.AnimatorListener {
    final SwitchButton button;

    SwitchAnimatorListener(SwitchButton switchButton) {
        button = switchButton;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (button.animateState) {
            case 1:
                button.animateState = 2;
                button.viewState.checkedLineColor = 0;
                button.viewState.radius = button.viewRadius;
                button.postInvalidate();
                break;
            case 3:
                button.animateState = 0;
                button.postInvalidate();
                break;
            case 4:
                button.animateState = 0;
                button.postInvalidate();
                button.notifyCheckedChanged();
                break;
            case 5:
                button.checked = !button.checked;
                button.animateState = 0;
                button.postInvalidate();
                button.notifyCheckedChanged();
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
