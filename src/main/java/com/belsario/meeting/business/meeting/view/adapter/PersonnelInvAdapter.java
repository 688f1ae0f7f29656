package com.belsario.meeting.business.meeting.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 类名称 : PersonnelInvAdapter.java
 * 类描述 : 会议人员列表适配器
 ******************************************************************************/
public class PersonnelInvAdapter extends BaseAdapter {

	private Context context = null;
	private List<String> names = null;
	private ViewHolder holder = null;
	
	/*******************************************************************************
	 * 构造方法
	 * @param context
	 ******************************************************************************/
	public PersonnelInvAdapter(Context context) {
		super();
		this.context = context;
		names = new ArrayList<String>();
	}
	
	/*******************************************************************************
	 * 方法名称 : addItem
	 * 方法描述 : 添加列表项信息
	 * 返回值 : void
	 ******************************************************************************/
	public void addItem(String name) {
		names.add(name);
	}
	
	@Override
	public int getCount() {
		return names.size();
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
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_meetingpresonnelinv, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_meetingPersonnelInv1);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText(names.get(position));
		return convertView;
	}
	
	public final class ViewHolder {
		
		private TextView nameView;
	}

}
