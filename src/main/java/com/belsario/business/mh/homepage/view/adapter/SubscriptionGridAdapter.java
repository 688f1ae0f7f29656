/*
 * Backs a DragGridView with AppItem objects and lets a drag move an item to a new position in the
 * backing list. getView inflates a fresh cell on every call, shows the item's name and hides the
 * unread count. joinItemIds serializes the current order as comma-separated service codes.
 * setHideItem records the position being dragged and triggers a redraw.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.core.view.DragGridView;

import java.util.ArrayList;
import java.util.Collections;

public class SubscriptionGridAdapter extends BaseAdapter implements
		DragGridView.DragGridBaseAdapter {

	private Context context;
	private ArrayList<AppItem> items;

	public Object getItem(int position) {
		return getEntry(position);
	}

	public SubscriptionGridAdapter(Context context,ArrayList<AppItem> items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Joins service codes in list order; for example, codes 3, 7 and 12 give "3,7,12", and an
	 * empty list gives "". The list must not be null.
	 */
	public String joinItemIds() {
		String retItemIds = "";
		for (int i = 0; i < items.size(); i++) {
			if (i == 0) {
				retItemIds += items.get(i).getServiceCode();
			} else {
				retItemIds += "," + items.get(i).getServiceCode();
			}
		}
		return retItemIds;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public AppItem getEntry(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return items.get(position).getServiceCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(this.context).inflate(
				ResourceIds.Layout.adapter_subscription_grid, null);
		TextView nameView = (TextView) convertView
				.findViewById(ResourceIds.Id.tv_subscriptionname);
		TextView countView = (TextView) convertView
				.findViewById(ResourceIds.Id.tv_unread_count);
		AppItem entry = getEntry(position);

		nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		nameView.setPadding(20, 10, 20, 10);
		nameView.setBackgroundResource(ResourceIds.Drawable2.text_view_round_border);
		nameView.setText(entry.getName());
		countView.setVisibility(View.GONE);
		return convertView;
	}

	static final class GridViewHolder {
		TextView nameView;
		TextView countView;
	}

	/**
	 * Starts at AdapterView.INVALID_POSITION, which means no cell is hidden.
	 */
	private int hiddenPosition = AdapterView.INVALID_POSITION;

	/**
	 * Moves the item at oldPosition to newPosition by adjacent swaps, shifting each item in
	 * between by one. For example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D]. The final set only
	 * rewrites the slot the swaps have already filled, and equal positions change nothing. The
	 * method does not notify.
	 */
	public void reorderItems(int oldPosition, int newPosition) {
		 AppItem temp = items.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(items, i, i+ 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(items, i, i -1);
			}
		}
		items.set(newPosition, temp);
	}

	public void setHideItem(int hidePosition) {
		this.hiddenPosition = hidePosition;
		notifyDataSetChanged();
	}
	
}
