/*
 * Renders appended suggestion strings in the adapter_affairs_suggestion row layout, the same row
 * that SuggestionAdapter uses. addSuggestion grows the list and getCount reads its size. getView
 * caches the text and divider views in a holder, logs each bound position, and hides the divider
 * below the final row.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述 ：意见列表适配器</p>
 */
public class SuggestionListAdapter extends BaseAdapter{

	// 存储意见列表
	private List<String> suggestions = null;
	private Context context = null;
	/**
	 * Public and replaced on each getView call, so it points at the last bound row's holder.
	 */
	public SuggestionListViewHolder viewHolder = null;
	

	public SuggestionListAdapter(Context context) {
		suggestions = new ArrayList<String>();
		this.context = context;
		
	}
	
	public void addSuggestion(String suggest) {
		suggestions.add(suggest);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position itself as an Integer; the string is read only inside getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new SuggestionListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_affairs_suggestion, null);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.tv_suggestion);
			viewHolder.line = (ImageView) convertView
					.findViewById(R.id.iv_line);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (SuggestionListViewHolder) convertView.getTag();
			
		}
		LogUtil.log("getView", "getView i = " + position);
		viewHolder.text.setText(suggestions.get(position));
		// Both branches set visibility, so a recycled row that once hid its line shows it again;
		// with 4 items, only position 3 hides it.
		if(position == getCount() - 1){
			viewHolder.line.setVisibility(ImageView.INVISIBLE);
		}else{
			viewHolder.line.setVisibility(ImageView.VISIBLE);
		}
		return convertView;
	}

	public final  class SuggestionListViewHolder {
        public TextView text;
        public ImageView line;
    }
	

}
