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
 * 类名称 : MeetingListAdapter.java 类描述 : 会议列表适配器
 ******************************************************************************/
public class MeetingListAdapter extends BaseAdapter {

	private Context context = null;
	private int listType = 0;
	
	/** 会议ID编号*/
	private List<String> meetingIds = null;
	/** 会议标题*/
	private List<String> titles = null;
	/** 会议日期*/
	private List<String> dates = null;
	/** 会议发布时间*/
	private List<String> sendDates = null;
	
	private ViewHolder holder = null;

	/*******************************************************************************
	 * 构造方法
	 * @param context
	 * @param listType
	 ******************************************************************************/
	public MeetingListAdapter(Context context, int listType) {
		super();
		this.context = context;
		this.listType = listType;
		
		// 初始化数据信息
		meetingIds = new ArrayList<String>();
		titles = new ArrayList<String>();
		dates = new ArrayList<String>();
		sendDates = new ArrayList<String>();
	}
	
	/*******************************************************************************
	 * 方法名称 : addItem
	 * 方法描述 : 添加列表项信息
	 * 返回值 : void
	 ******************************************************************************/
	public void addItem(String meetingId, String title, String date, String sendDate) {
		this.meetingIds.add(meetingId);
		this.titles.add(title);
		this.dates.add(date);
		this.sendDates.add(sendDate);
	}
		
	/*******************************************************************************
	 * 方法名称 : clear
	 * 方法描述 : 清空数据信息
	 * 返回值 : void
	 ******************************************************************************/
	public void clear() {
		if (meetingIds != null && titles != null &&
			dates != null && sendDates != null) {
			
			meetingIds.clear();
			titles.clear();
			dates.clear();
			sendDates.clear();
		}
	}
	
	@Override
	public int getCount() {
		return meetingIds.size();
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
			
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_meetinglist, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_meeting_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_meeting_date_detail);
			holder.sendDateView = (TextView) convertView.findViewById(R.id.tv_meeting_sendDate);
			convertView.setTag(holder);
			
			convertView.setBackgroundResource(R.drawable.meeting_list_item_selector);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		String title = titles.get(position);
		holder.titleView.setText(title);
		holder.dateView.setText(dates.get(position));
		holder.sendDateView.setText(sendDates.get(position));
		
		return convertView;
	}

	public final class ViewHolder {
		/** 会议标题*/
		private TextView titleView;
		/** 会议日期*/
		private TextView dateView;
		/** 会议发布时间*/
		private TextView sendDateView;
	}
}
