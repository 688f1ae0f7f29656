/*
 * Shows JournalRecord rows in a ListView. Each row gets the current user's real name, the date,
 * the type, and the content after a fixed prefix. Callers add or clear rows through addItems and
 * clearItems and must refresh the list themselves, because neither method calls
 * notifyDataSetChanged.
 */
package com.belsario.business.journal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.journal.model.JournalRecord;
import com.belsario.core.codes.UserInfo;

import java.util.ArrayList;

public class JournalListAdapter extends BaseAdapter {
	// 日志列表项
	private ArrayList<JournalRecord> items;
	// 关联Context
	private Context context = null;

	/**
	 * Starts with an empty list, so getCount returns 0 before the first addItems.
	 */
	public JournalListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<JournalRecord>();
	}

	/**
	 * 功	  能： 增加日志数据
	 * 参	  数： items
	 * 返  回  值： 无
	 */
	public void addItems(ArrayList<JournalRecord> items) {
		if (this.items == null) {
			this.items = items;
		} else {
			// Appends, so loading page 2 after page 1 keeps both pages. Passing null throws
			// NullPointerException from addAll.
			this.items.addAll(items);
		}
	}

	/**
	 * 功	   能： 清空日志数据
	 * 参	  数： 无
	 * 返  回  值： 无
	 */
	public void clearItems() {
		if( this.items!=null ) {
			items.clear();
		}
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
		// The position is used as the id. Ids shift whenever rows are cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder声明
		ViewHolder viewHolder = null;

		// Recycled rows keep their ViewHolder in the view tag. Only new rows inflate the layout
		// and look up the four TextViews.
		if (convertView == null) {
			viewHolder = new ViewHolder();//创建一个viewholder，这个是一个内部类，封装了四个标签
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_report, null);//就相当于在一个容器中添加一个子容器
			viewHolder.reportName = (TextView) convertView
					.findViewById(R.id.report_name);
			viewHolder.reportTime = (TextView) convertView
					.findViewById(R.id.report_time);
			viewHolder.reportType = (TextView) convertView
					.findViewById(R.id.report_type);
			viewHolder.reportContent = (TextView) convertView
					.findViewById(R.id.report_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every row shows the same name, taken from the UserInfo singleton and not from the
		// record.
		viewHolder.reportName.setText(UserInfo.getInstance().getRealName());
		viewHolder.reportContent.setText("今日完成的工作：" + items.get(position).getContent());
		viewHolder.reportTime.setText(items.get(position).getDate());
		viewHolder.reportType.setText(items.get(position).getType());
		
		return convertView;
	}

	/**
	 * Caches the row's four TextViews so a recycled view can skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView reportName;
		TextView reportTime;
		TextView reportType;
		TextView reportContent;
	}
}
