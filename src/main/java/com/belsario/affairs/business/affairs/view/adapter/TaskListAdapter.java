/*
 * Shows each OptionItem's getValue text as a one-line list row, reusing rows through a holder
 * stored in the view tag.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.OptionItem;

import java.util.ArrayList;

/**
 * 任务列表适配器，<p>将返回数据填充到ListView中<p>
 */
public class TaskListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<OptionItem> tasks = null;

	public TaskListAdapter(Context context){
		this.context = context;
		tasks = new ArrayList<OptionItem>();
	}
	
	/**
	 * Stores the caller's list object, so later changes to it, including clearTasks, are shared
	 * with the caller.
	 */
	public void setTasks(ArrayList<OptionItem> tasks) {
		this.tasks = tasks;
	}
	
	/**
	 * Empties the current list in place; the adapter is not notified here, so the view updates
	 * only after notifyDataSetChanged.
	 */
	public void clearTasks(){
		if(tasks.size()>0){ tasks.clear();}
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		// Only a null convertView is inflated; recycled rows reuse the cached TextView.
		if(convertView == null){
			holder = new TaskViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.task_item);
			convertView.setTag(holder);
		}else{
			holder = (TaskViewHolder) convertView.getTag();
		}
		String task_item = tasks.get(position).getValue();
		holder.titleText.setText(task_item);
		return convertView;
	}
	
	class TaskViewHolder{
		TextView titleText;
	}

}
