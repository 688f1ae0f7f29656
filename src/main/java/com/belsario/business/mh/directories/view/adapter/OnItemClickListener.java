/*
 * Callback for directory row clicks, given the row position and view type.
 */
package com.belsario.business.mh.directories.view.adapter;

/**
 * 描述 : item点击监听
 */
public interface OnItemClickListener {

    void onItemClick(int position, int viewType);
}
