package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.model.AppItem;

import java.util.ArrayList;

/**
 * 首页常用服务网格；末尾没有名称的条目是“更多/订阅”入口
 */
public class AppGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppItem> items;
	private int itemWidth;

	public AppGridAdapter(Context context, ArrayList<AppItem> items, int screenWidth, int rows) {
		this.context = context;
		this.items = items == null ? new ArrayList<AppItem>() : items;
		this.itemWidth = screenWidth / 4;
	}

	public int size() {
		return items.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.my_iv_with_text_below, parent, false);
			convertView.setMinimumWidth(itemWidth);
		}
		AppItem item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.mvt_iv);
		TextView name = (TextView) convertView.findViewById(R.id.mvt_tv);
		if (item.getName() == null) {
			icon.setImageResource(R.drawable.ico_home_more);
			name.setText(R.string.str_hp_more_service);
		} else {
			com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter.showIcon(context, icon, item);
			name.setText(item.getName());
		}
		return convertView;
	}
}
