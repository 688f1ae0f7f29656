/*
 * Supplies AffairGroup rows to a list view. Groups are appended through addItem or addItems and
 * removed with clear. getView fills each row, new or recycled, through a ViewHolder holding four
 * text views.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.alreadyaffairs.R;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: AffairsListAdapter
 * @功能描述: 已办事宜和办结事宜 列表适配器
 * 
 */
public class AffairsListAdapter extends BaseAdapter {

	private Context context = null;
	private List<AffairGroup> items = null;

	public AffairsListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<AffairGroup>();
	}

	/**
	 * @方法名:addItem
	 * @功能描述:加入单项
	 * @param item
	 */
	public void addItem(AffairGroup item) {
		// Null groups are skipped, so getCount counts only real groups.
		if (item != null && items != null) {
			items.add(item);
		}
	}

	/**
	 * @方法名:addItems
	 * @功能描述:加入多项
	 * @param items
	 */
	public void addItems(List<AffairGroup> items) {
		// A null list is ignored, and each element goes through addItem, so null elements inside
		// the list are skipped as well.
		if (items != null) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				addItem(items.get(i));
			}
		}
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AffairGroup at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its holder stored as the tag only when no view is offered for
		// reuse, so the selector background is set once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_affairs_list, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_title);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_type_detail);
			holder.writerView = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_wirter);
			holder.draftTimeView = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_draft_time_detail);
			convertView.setTag(holder);
			convertView
					.setBackgroundResource(R.drawable.affairs_list_item_selector);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AffairGroup item = items.get(position);
		// The type view shows the receiver, the writer view the sender and the draft-time view the
		// status of the group.
		holder.titleView.setText(item.getTitle3());
		holder.typeView.setText(item.getReceiver());
		holder.writerView.setText(item.getSender());
		holder.draftTimeView.setText(item.getStatus());

		return convertView;
	}

	public static class ViewHolder {
		TextView titleView = null;
		TextView typeView = null;
		TextView writerView = null;
		TextView draftTimeView = null;
	}

}
