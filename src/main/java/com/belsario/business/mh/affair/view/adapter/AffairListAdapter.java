package com.belsario.business.mh.affair.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.affair.model.TaskDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户事务列表适配器：标题、类型、起草人、时间
 */
public class AffairListAdapter extends BaseAdapter {

	private final List<TaskDetail> items = new ArrayList<TaskDetail>();
	private Context context = null;

	public AffairListAdapter(Context context) {
		this.context = context;
	}

	public void addItems(List<TaskDetail> list) {
		if (list != null)
			items.addAll(list);
	}

	public void clear() {
		items.clear();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceIds.Layout.adapter_affairs_list, null);
			convertView.setBackgroundResource(ResourceIds.Drawable.affairs_list_item_selector);
		}
		TaskDetail item = items.get(position);
		((TextView) convertView.findViewById(ResourceIds.Id.tv_affairs_item_title)).setText(item.getTitle5());
		((TextView) convertView.findViewById(ResourceIds.Id.tv_affairs_item_type_detail)).setText(item.getLx());
		((TextView) convertView.findViewById(ResourceIds.Id.tv_affairs_item_wirter)).setText(item.getQcr());
		((TextView) convertView.findViewById(ResourceIds.Id.tv_affairs_item_draft_time_detail)).setText(item.getTime());
		return convertView;
	}
}
