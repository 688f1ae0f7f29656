/*
 * Backs a list of meeting notices, where each row is inflated from item_meeting_receipt and shows
 * one ConferenceInform's time and title. setItems swaps in the caller's list without redrawing.
 * addItems appends and then calls notifyDataSetChanged, and clear empties the list in place. Rows
 * are recycled with a tag-held holder, so findViewById runs only once per inflated view.
 */
package com.belsario.business.meetingreceipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.meetingreceipt.b.ConferenceInform;

import java.util.ArrayList;
import java.util.List;

public class MeetingReceiptAdapter extends BaseAdapter {

	private List<ConferenceInform> items;
	
	private Context context;

	/**
	 * Caches a row's two text views and is stored as the row's tag.
	 */
	class ViewHolder {
		TextView time, title;
	}

	public MeetingReceiptAdapter(Context content) {
		this.context = content;
		items = new ArrayList<ConferenceInform>();
	}

	public void setItems(List<ConferenceInform> items) {
		// Keeps the caller's list object itself, so later clear and addItems calls change that
		// same list.
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}
	
	public ConferenceInform getItemAt(int position){
		return items.get(position);
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ConferenceInform inform = items.get(position);
		
		ViewHolder mViewHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached. Otherwise the holder is read back from the tag.
		if(null==convertView){
			mViewHolder=new ViewHolder();	
			convertView=LayoutInflater.from(context).inflate(R.layout.item_meeting_receipt, null);
			mViewHolder.time=(TextView) convertView.findViewById(R.id.tv_mr_time);
			mViewHolder.title=(TextView) convertView.findViewById(R.id.tv_mr_title);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		
		mViewHolder.time.setText(inform.getTime());
		mViewHolder.title.setText(inform.getTitle());
		
		return convertView;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	public void addItems(List<ConferenceInform> items) {
		if (items.size() > 0) {
			this.items.addAll(items);
		} else if (this.items == null) {
			this.items = new ArrayList<ConferenceInform>(items);
		}
		notifyDataSetChanged();
	}
}
