package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belsario.business.mh.homepage.view.SubFrameWork.DragAdapterCallback;

/**
 * 可长按拖动排序的GridView（即订阅页的DragGridView），适配器实现DragGridBaseAdapter
 */
public class DragGridView extends com.belsario.business.mh.homepage.view.SubFrameWork.DragGridView {

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface DragGridBaseAdapter extends DragAdapterCallback {
		/** 将oldPosition的项移到newPosition */
		void reorderItems(int oldPosition, int newPosition);

		/** 拖动时隐藏该位置的项 */
		void setHideItem(int hidePosition);

		@Override
		default void swapItems(int from, int to) {
			reorderItems(from, to);
		}

		@Override
		default void setHiddenPosition(int position) {
			setHideItem(position);
		}
	}
}
