package com.belsario.core.view.LLforLV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * MyLinearLayoutForListView的适配器：按位置给出每一行的视图
 */
public abstract class LinearLayoutBaseAdapter {
	private final Context context;
	private final List<?> list;

	public LinearLayoutBaseAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(context);
	}

	public abstract View getView(int position);
}
