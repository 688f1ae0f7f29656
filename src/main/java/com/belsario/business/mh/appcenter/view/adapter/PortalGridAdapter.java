package com.belsario.business.mh.appcenter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.model.AppItem;

import java.util.ArrayList;

/**
 * 我的门户应用网格（两列）：名称及消息提示（名称、数值、单位）
 */
public class PortalGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppItem> items;
	private int width;

	public PortalGridAdapter(Context context, ArrayList<AppItem> items, int screenWidth) {
		this.context = context;
		this.items = items == null ? new ArrayList<AppItem>() : items;
		this.width = screenWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getServiceCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_portal_grid, parent, false);
			convertView.setMinimumWidth(width / 2);
		}
		AppItem item = items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.portal_item_text);
		nameView.setText(item.getName());
		int icon = item.getHint();
		nameView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		boolean hasTip = !TextUtils.isEmpty(item.getSubtitle());
		convertView.findViewById(R.id.linearLayout1).setVisibility(hasTip ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.portal_unread_name)).setText(hasTip ? item.getSubtitle() : "");
		((TextView) convertView.findViewById(R.id.portal_unread_value)).setText(hasTip ? item.getNote() : "");
		((TextView) convertView.findViewById(R.id.portal_unread_unit)).setText(hasTip ? item.getSummary() : "");
		return convertView;
	}
}
