package com.belsario.business.mh.homepage.view.SubFrameWork;

class DragAnimatorListener extends com.e.a.c_2 {
    final DragGridView gridView;

    DragAnimatorListener(
            DragGridView gridView
    ) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(com.e.a.a_2 animation) {
        gridView.swapEnabled = false;
    }

    @Override
    public void onAnimationEnd(com.e.a.a_2 animation) {
        gridView.swapEnabled = true;
    }
}
