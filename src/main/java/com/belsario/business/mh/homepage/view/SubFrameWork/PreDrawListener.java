/*
 * One-shot pre-draw hook on DragGridView. Before the frame after a reorder is drawn, it
 * unregisters itself, animates from the previous down position to the new one, and then records
 * the new position as downPosition.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DragGridView gridView;
    private final ViewTreeObserver observer;

    private final int position;

    PreDrawListener(DragGridView gridView, ViewTreeObserver observer, int position) {
        this.gridView = gridView;
        this.observer = observer;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        // It is removed first so it runs once for each registration.
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.downPosition, position);
        gridView.downPosition = position;
        // Returning true lets this frame draw.
        return true;
    }

}
