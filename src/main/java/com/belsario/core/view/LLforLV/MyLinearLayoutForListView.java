package com.belsario.core.view.LLforLV;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用LinearLayout逐行排列适配器内容的“列表”，可放在ScrollView中
 */
public class MyLinearLayoutForListView extends LinearLayout {

	public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(LinearLayoutBaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i));
		}
	}
}
