/*
 * Binds a list of suggestion strings to rows of the adapter_affairs_suggestion layout. It reuses
 * recycled rows through a holder stored as the view tag, logs each bound position, and hides the
 * separator line under the final row.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.alreadyaffairs.R;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名		SuggestionListAdapter
 * 功能         意见列表对应的适配器
 */
public class SuggestionListAdapter extends BaseAdapter {

	private Context context = null;
	private List<String> items = null;
	/**
	 * Refers to the holder from the most recent getView call, not to any particular row.
	 */
	public SuggestionListHolder holder = null;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public SuggestionListAdapter(Context context) {
		items = new ArrayList<String>();
		this.context = context;
	}
	
	/**
	 * @方法名:addItem
	 * @功能描述:加入单项
	 * @param item
	 */
	public void addItem(String item) {
		// Items can only be appended; for a list already on screen, notifyDataSetChanged must be
		// called before the change shows.
		items.add(item);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		// A row is inflated only when no recycled view is given; otherwise the holder is taken
		// back from the tag.
		if(convertView == null)
		{
			holder = new SuggestionListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_affairs_suggestion, null);	
			
			holder.textView = (TextView)convertView.findViewById(R.id.tv_suggestion);
			holder.lineView = (ImageView)convertView.findViewById(R.id.iv_line);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (SuggestionListHolder)convertView.getTag();
		}	
		
		// getView runs for every visible row on each redraw, so the same positions are logged
		// repeatedly.
		LogUtil.log("getView", "getView i = " + position);
		
		// 处理意见
		holder.textView.setText(items.get(position));	
		
		// 如果是最后一项则不显示分隔线
		if(position == (getCount() - 1))
		{
			// The separator is set both ways because recycled rows keep their previous visibility.
			// With 2 items, only position 1 hides it, and INVISIBLE keeps the row height.
			holder.lineView.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.lineView.setVisibility(View.VISIBLE);
		}
				
		return convertView;
	}
	
	/**
	 * This holder is a non-static inner class, so each instance keeps a reference to its adapter.
	 */
	public final class SuggestionListHolder
	{
		public ImageView lineView;
		public TextView textView;
	}
}
