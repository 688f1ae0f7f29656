/*
 * Supplies a list of AppItem objects to a list or grid, one text cell per item showing the item's
 * name. getView inflates the grid_item layout only when no recycled view is offered and caches its
 * TextView in an AppItemHolder kept as the view's tag. setItems swaps the backing list and tells
 * attached views to redraw.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.appcenter.model.AppItem;

import java.util.ArrayList;

public class AppItemAdapter extends BaseAdapter {
	private ArrayList<AppItem> items;
	Context context;

	public Object getItem(int position) {
		return getEntry(position);
	}

	public void setItems(ArrayList<AppItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public AppItemAdapter(Context context,ArrayList<AppItem> items) {
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		// A null list is treated as empty, so the view shows no cells instead of failing.
		return items!=null?items.size():0;
	}

	public AppItem getEntry(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is the item's service code, not its position.
		return items.get(position).getServiceCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder = null;
		AppItem entry = this.getEntry(position);
		if (convertView == null) {
			// 获取view
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(ResourceIds.Layout.grid_item, null);
			holder = new AppItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ResourceIds.Id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		// Drawables, padding and background are reset on every bind, so a recycled view shows the
		// same styling as a freshly inflated one.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		holder.titleView.setPadding(20, 10, 20, 10);
		holder.titleView.setBackgroundResource(ResourceIds.Drawable2.text_view_round_border);
		holder.titleView.setText(entry.getName());
		return convertView;
	}

	class AppItemHolder {
		TextView titleView;
	}
}
