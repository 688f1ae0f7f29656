/*
 * Two operations an adapter gives a drag grid: reordering items and hiding the cell being dragged.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

/**
 * @description：头部由Adapter实现的接口，滑动排序由此接口封装
 */
public interface DragAdapterCallback {
    void swapItems(int from, int to);
    void setHiddenPosition(int position);
}
