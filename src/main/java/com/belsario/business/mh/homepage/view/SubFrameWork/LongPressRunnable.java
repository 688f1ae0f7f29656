/*
 * Runs after a long press on DragGridView. When dragging is allowed, it hides the pressed cell and
 * shows a floating copy of its bitmap at the press point.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

/**
 * @description：长按后进入拖动模式
 */
class LongPressRunnable implements Runnable {
    final DragGridView gridView;

    LongPressRunnable(DragGridView drag) {
        this.gridView = drag;
    }

    @Override
    public void run() {
        if (gridView.canDrag) {
            // dragResponseMS is static, so this value applies to every DragGridView instance.
            DragGridView.dragResponseMS = 10;
            //执行这一步骤时加载的是拖动的视图
            gridView.downView.setVisibility(View.INVISIBLE);
            gridView.showDragView(gridView.dragBitmap, gridView.downX, gridView.downY);
        }
    }
}
