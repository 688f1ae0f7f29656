package com.belsario.business.oa.appcenter.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;

import java.util.Vector;

public class AppCenterAdapter extends BaseAdapter{
	private Context context = null;
	private Vector<String> 	titles = null;
	private Vector<Integer>	icons = null;
	private int mode = 0;/* 0 is GRID */
	
	public AppCenterAdapter() {
		super();
	}
	
	public AppCenterAdapter(Context context, int mode) {
		super();
		this.context = context;
		this.titles = new Vector<String>();
		this.icons = new Vector<Integer>();
		this.mode = mode;
	}
	
	public void addItem(String title, Integer icon){
		titles.add(title);
		icons.add(icon);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			if(this.mode == 0){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(ResourceIds.Layout.adapter_appcenter_grid, null);
				viewHolder.nameView = (TextView) convertView.findViewById(ResourceIds.Id.tv_appname);
				viewHolder.countView = (TextView) convertView.findViewById(ResourceIds.Id.tv_unread_count);
				convertView.setTag(viewHolder);
			}
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position), 0, 0);
		viewHolder.nameView.setText(titles.get(position));
		
		//如果是邮件系统，需要计算邮件未读数字。
		viewHolder.countView.setVisibility(View.GONE);
		if("邮件系统".equals(titles.get(position))){
			SharedPreferences sp = context.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE);
			int count = sp.getInt("emailUnreadCount", 0);
			if(count == 0){
				viewHolder.countView.setVisibility(View.GONE);
			}else{
				viewHolder.countView.setVisibility(View.VISIBLE);
				viewHolder.countView.setText(count+"");
			}
		}
		
		return convertView;
	}
	
	public void release() {
		
	}
	
	static final class ViewHolder {
		TextView nameView;
		TextView countView;
	}

}
