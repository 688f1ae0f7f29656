/*
 * ListView adapter over a list of LabeledValue pairs. It shows each pair as a row with a title
 * view and a content view, reusing rows through a holder kept as the view's tag.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.LabeledValue;

import java.util.ArrayList;

public class VisitorAdapter extends BaseAdapter {
	private ArrayList<LabeledValue> items;
	private Context context;
	
	public VisitorAdapter(ArrayList<LabeledValue> items, Context context) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Typed accessor behind getItem; ArrayList.get throws IndexOutOfBoundsException for a position
	 * outside the list.
	 */
	public LabeledValue getItemAt(int i) {
		return this.items.get(i);
	}
	
	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	@Override
	public long getItemId(int i) {
		// Uses the position as the id, so ids follow list order rather than the items.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		 VisitorViewHolder holder = null;
		LabeledValue item = items.get(i);
		if (convertView == null) {
			holder = new VisitorViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_visitor, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.visitor_item_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.visitor_item_content);
			convertView.setTag(holder);
		} else {
			holder = (VisitorViewHolder) convertView.getTag();
		}
		// The title view receives the value and the content view the label.
		holder.titleView.setText(item.getValue());
		holder.contentView.setText(item.getLabel());
		return convertView;
	}
	
	class VisitorViewHolder {
		TextView titleView ;
		TextView contentView ;
	}

}
