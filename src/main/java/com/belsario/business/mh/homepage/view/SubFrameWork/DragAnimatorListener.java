/*
 * Stops item swapping on DragGridView while a reorder animation runs. It writes the grid's
 * swapEnabled flag directly, setting it false at animation start and true again at the end, so a
 * new swap can't begin mid-animation.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

class DragAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final DragGridView gridView;

    DragAnimatorListener(
            DragGridView gridView
    ) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        gridView.swapEnabled = false;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        gridView.swapEnabled = true;
    }
}
